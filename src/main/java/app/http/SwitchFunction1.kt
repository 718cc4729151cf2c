/*
 * Bundles many unrelated one-argument callbacks behind a single type; caseIndex selects the body,
 * and captured holds the case-specific object that each body casts to the type it needs. Most
 * cases perform a side effect and return Unit. Others return a computed value: a query cursor, a
 * list element's field, a formatted element label, a new state, a Boolean match, or simply the
 * captured view. A wrong caseIndex/captured pairing fails with ClassCastException at the first
 * cast. Any index above 28 falls into the final branch.
 */
package app.http

import android.content.res.Resources
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import com.melnelia.color.view.ColorView
import kotlinx.coroutines.CompletableJob
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// Several one-argument lambdas share this class; caseIndex picks the body to run.
class SwitchFunction1(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Copies g from the captured object into the config's c, then appends a new
                // am.g(2, null) entry to its a list.
                val config = p1 as am.r_2
                config.c = (captured as ul.f_2).g
                config.a.add(am.g(2, null))
                Unit
            }
            1 -> {
                // A null cause completes the captured request's job normally; any other cause
                // completes it exceptionally with that cause.
                val cause = p1 as Throwable?
                val job = (captured as cm.d_2).e as CompletableJob
                if (cause == null) {
                    job.complete()
                } else {
                    job.completeExceptionally(cause)
                }
                Unit
            }
            2 -> {
                (captured as bo.i).b()
                Unit
            }
            3 -> {
                // Cases 3 and 4 configure the retry object identically, except for the constant
                // passed to a (c_2.g or c_2.h) and the second argument to b_2 (1 or 2).
                val retry = p1 as am.p0_2
                retry.f = 10
                retry.a(true, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c_2.g)
                retry.b(10, true)
                retry.c(10)
                retry.d = com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.b_2(
                    captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f_2, 1
                )
                Unit
            }
            4 -> {
                val retry = p1 as am.p0_2
                retry.f = 10
                retry.a(true, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c_2.h)
                retry.b(10, true)
                retry.c(10)
                retry.d = com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.b_2(
                    captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f_2, 2
                )
                Unit
            }
            5 -> {
                val error = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
                val adShowListener = (captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.s_2).adShowListener
                // With no listener attached, the error is dropped.
                if (adShowListener != null) {
                    adShowListener.a(kd.b_2.b(error))
                }
                Unit
            }
            6 -> {
                // Returns z_2.b's result for the list rather than Unit.
                val list = p1 as List<*>
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.z_2.b(list)
            }
            7 -> {
                // Wraps the error in d_2 and hands it to the captured renderer.
                val error = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
                val renderer = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h
                renderer.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.d_2(error))
                Unit
            }
            8 -> {
                val packed = (p1 as Offset).a
                // The pixel offset is truncated to an Int before being divided by the screen
                // density. For example, x = 300.7 px at density 2.0 becomes 300 / 2.0 = 150.0.
                val x = Offset.f(packed).toInt() / Resources.getSystem().displayMetrics.density
                val y = Offset.g(packed).toInt() / Resources.getSystem().displayMetrics.density
                val renderer = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h
                renderer.i = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g(x, y)
                Unit
            }
            9 -> {
                val builder = p1 as go.a_2
                // Builds a two-element descriptor: "type" first, then "value", whose name embeds
                // the serializer's simple class name, such as
                // "kotlinx.serialization.Polymorphic<Shape>".
                fo.a_2.b(String.Companion)
                go.a_2.a(builder, "type", io.l1.b)
                val serializer = captured as eo.c_2<*>
                go.a_2.a(
                    builder, "value",
                    com.android.billingclient.api.w_2.i(
                        "kotlinx.serialization.Polymorphic<" + serializer.a.simpleName + ">",
                        go.k_2.b,
                        arrayOf<SerialDescriptor>(),
                        go.j.f
                    )
                )
                // Copies the serializer's b onto the builder after the elements are added.
                builder.b = serializer.b
                Unit
            }
            10 -> {
                val coordinates = p1 as LayoutCoordinates
                try {
                    // Stores the vertical centre: y of the position plus half of the low 32 bits
                    // of the packed size, using integer halving. For example, y = 100 and 41 gives
                    // 100 + 20 = 120.
                    val position = coordinates.y(0L)
                    val size = coordinates.a()
                    (captured as MutableFloatState).p(Offset.g(position) + (size and 0xffffffffL).toInt() / 2)
                } catch (e: Exception) {
                    // Coordinates may not be usable yet; the state is left as it was.
                }
                Unit
            }
            11 -> {
                val readState = p1 as hk.b_2
                // Each id is stringified, its single quotes are doubled, and it is wrapped in
                // quotes inside parentheses. For example, {a, b'c} becomes ('a', 'b''c'). The ids
                // are placed in the SQL text itself, so selectionArgs stays empty.
                val query = "\n" +
                        "    SELECT raw_json_id, raw_json_data\n" +
                        "    FROM raw_json\n" +
                        "    WHERE raw_json_id IN\n" +
                        " " + (captured as Set<*>).joinToString("', '", "('", "')") { it.toString().replace("'", "''") }
                val selectionArgs = arrayOf<String>()
                val cursor: Cursor = readState.b.rawQuery(query, selectionArgs)
                // The open cursor is returned to the caller.
                cursor
            }
            12 -> {
                // An index outside the list throws IndexOutOfBoundsException.
                val index = (p1 as Number).toInt()
                ((captured as SnapshotStateList<*>)[index] as h2.c_2).a
            }
            13 -> {
                val scope = p1 as GraphicsLayerScope
                // Applies the animatable's current value e() to the layer through c on each layer
                // update.
                scope.c(((captured as Animatable<*, *>).e() as Number).toFloat())
                Unit
            }
            14 -> {
                val controller = captured as q3.a_2
                // The order is: x5.c_2.c on d, set e, set a.value to false, then run the optional
                // c callback last.
                x5.c_2.c(controller.d)
                controller.e = true
                controller.a.value = false
                val onFinished = controller.c
                if (onFinished != null) {
                    onFinished.invoke()
                }
                Unit
            }
            15 -> {
                (captured as StringBuilder).append(gm.c_2.a((p1 as Number).toByte()))
                Unit
            }
            16 -> {
                val index = (p1 as Number).toInt()
                val descriptor = captured as go.g
                // Produces a label such as "name: kotlin.String" from the element name and the
                // element descriptor's serialName at that index.
                descriptor.f[index] + ": " + descriptor.g[index].serialName
            }
            17 -> {
                (captured as g4.n_2).l(i4.b_2.k)
                Unit
            }
            18 -> {
                (p1 as go.a_2).b = (captured as io.w0_2<*>).b
                Unit
            }
            19 -> {
                val index = (p1 as Number).toInt()
                val descriptor = captured as PluginGeneratedSerialDescriptor
                descriptor.e[index] + ": " + descriptor.getElementDescriptor(index).serialName
            }
            20 -> {
                val builder = p1 as go.a_2
                val serializer = captured as io.n1<*, *, *>
                // The elements are registered in a fixed order: first, second, third.
                go.a_2.a(builder, "first", serializer.a.descriptor)
                go.a_2.a(builder, "second", serializer.b.descriptor)
                go.a_2.a(builder, "third", serializer.c.descriptor)
                Unit
            }
            21 -> {
                val cause = p1 as Throwable?
                if (cause != null) {
                    (captured as io.ktor.utils.io.jvm.javaio.c_2).b.resumeWith(Result.failure(cause))
                }
                Unit
            }
            // Ignores p1 and returns the captured view; cases 26 and 27 do the same.
            22 -> captured as AppCompatImageView
            23 -> {
                val state = p1 as p3.z_2
                val viewModel = captured as m3.n_2
                val flag = f3.b_2.h(viewModel.g_3)
                val count = f3.b_2.c()
                // Builds an Idle state from the view model's g_3 and the values computed above;
                // the remaining arguments are fixed.
                p3.z_2.a(state, p3.q_2.Idle, null, flag, viewModel.g_3.colorAttribute.colorTotal, count, null, 34)
            }
            24 -> {
                val compositeLogId = p1 as ni.j
                // Returns true when the log id's a matches the captured object's a.
                compositeLogId.a == (captured as qh.a_2).a
            }
            25 -> {
                val token = p1 as Map<*, *>
                ((captured as ni.c0_2).d as Handler).removeCallbacksAndMessages(token)
                Unit
            }
            26 -> captured as FrameLayout
            27 -> captured as ColorView
            28 -> {
                (p1 as View).background = captured as BitmapDrawable
                Unit
            }
            else -> {
                (captured as p4.g).l(r4.b_2.C)
                Unit
            }
        }
    }
}
