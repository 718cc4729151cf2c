/*
 * Gathers many one-argument callbacks in one class, each writing its argument, or a value derived
 * from it, into the shared state. caseIndex picks the behaviour. Every case returns Unit except
 * case 11, which returns a Boolean comparison and writes nothing.
 */
package app.compose.highlight

import android.graphics.Rect

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.OffsetKt
import androidx.compose.ui.geometry.SizeKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.LayoutCoordinatesKt
import androidx.compose.ui.unit.IntSize

import app.color.data.ColorGroupInfo
import app.color.data.HighlightStyle
import app.particle.Particle
import app.shape.CircleShape
import app.shape.SquareShape

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.z_2

/**
 * Single-argument callbacks that store their argument (or a value derived from it) in
 * [state]; [caseIndex] selects the behaviour. Case 8 draws the particles held in
 * [state] and case 11 checks whether a group matches the stored one.
 */
class HighlightStateUpdater(
    val state: MutableState<Any?>,
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        // The fallback s is used only by cases 5 and 6, when the incoming string is null.
        val s = "\u83b7\u53d6\u5931\u8d25"
        when (caseIndex) {
            0 -> {
                state.value = it as HighlightStyle
                return Unit
            }
            1 -> {
                // Case 1 stores a z_2 built from the boolean, not the boolean itself.
                state.value = z_2(it as Boolean)
                return Unit
            }
            // Cases 2 to 4 cast to a non-null String, so a null argument fails the cast instead of
            // being stored.
            2, 3, 4 -> {
                state.value = it as String
                return Unit
            }
            5, 6 -> {
                val str = it as String?
                state.value = str ?: s
                return Unit
            }
            7 -> {
                val coords = it as LayoutCoordinates
                // The packed Long is split into right and bottom edges: its high 32 bits give
                // right and its low 32 bits give bottom. For 0x0000043800000960 this stores
                // Rect(0, 0, 1080, 2400).
                state.value = Rect(0, 0, (coords.a() shr 32).toInt(), (coords.a() and 0xffffffffL).toInt())
                return Unit
            }
            8 -> {
                val scope = it as DrawScope
                // Each particle is turned by its rotation about its own center and scaled by
                // scaleX, horizontally only, about its top-center point. For x 5, y 20, width 10
                // and height 6, the center is (10, 23) and the scale pivot is (10, 20).
                for (particle in state.value as Iterable<Particle>) {
                    val drawContext = scope.I0()
                    // The value read before this particle's transforms is handed back at the end
                    // of the same iteration.
                    val savedSize = drawContext.b()
                    drawContext.a().t()
                    val rotation = particle.rotation
                    val half = particle.width / 2f
                    val centerX = half + particle.x
                    val center = OffsetKt.a(centerX, particle.height / 2f + particle.y)
                    val transform = drawContext.a
                    transform.d(center, rotation)
                    transform.e(particle.scaleX, 1.0f, OffsetKt.a(centerX, particle.y))
                    // A circle uses half the width as radius, centred half a width below the
                    // top-center, here (10, 25). A square fills width by height from (x, y). Any
                    // other shape draws nothing.
                    when (particle.shape) {
                        CircleShape -> {
                            DrawScope.T(scope, ColorKt.b(particle.color), half, OffsetKt.a(centerX, particle.y + half), 0.0f, null, 0, 120)
                        }
                        SquareShape -> {
                            DrawScope.M(scope, ColorKt.b(particle.color), OffsetKt.a(particle.x, particle.y), SizeKt.a(particle.width, particle.height), 0.0f, null, null, 120)
                        }
                    }
                    androidx.compose.animation.b_2.y(drawContext, savedSize)
                }
                return Unit
            }
            // On success, case 9 stores the result of u called on the coordinates returned by
            // LayoutCoordinatesKt.c.
            9 -> {
                val coords = it as LayoutCoordinates
                try {
                    state.value = LayoutCoordinatesKt.c(coords).u(coords, true)
                } catch (_: Exception) {
                    // The previously stored bounds are kept.
                }
                return Unit
            }
            10 -> {
                state.value = it as Offset
                return Unit
            }
            // Case 11 returns true only when the found group's groupIndex equals the stored one.
            // If the state holds null, the comparison is against null and gives false.
            11 -> {
                val found = it as ColorGroupInfo
                val current = state.value as ColorGroupInfo?
                return found?.let { info -> info.groupIndex == current?.groupIndex }
            }
            12 -> {
                // Case 12 only latches true; a false argument leaves the stored value as it was.
                if (it as Boolean) {
                    state.value = true
                }
                return Unit
            }
            13 -> {
                (it as Number).toFloat()
                // Case 13 stores true whatever the number is.
                state.value = true
                return Unit
            }
            else -> {
                // Every other caseIndex, including negative ones and any above 13, stores the
                // argument as an IntSize.
                state.value = it as IntSize
                return Unit
            }
        }
    }
}
