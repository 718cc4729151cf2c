/*
 * Runs one of several actions that need a single integer argument, picking the action by kind and
 * casting the untyped target to the type that branch expects. Most branches forward arg to a
 * static helper or method on the target. Two branches hold inline logic: one filters a colour
 * before passing it to a ColorView listener, and the last branches on a signed change code to
 * update a handler and its player.
 */
package app.tasks

import android.graphics.Color
import android.util.SparseArray
import androidx.core.content.res.ResourcesCompat
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.melnelia.color.view.ColorView
import com.inmobi.ads.controllers.c_2
import com.inmobi.media.k6_2
import com.inmobi.media.m1
import com.inmobi.media.n6_2
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView

class IntArgRunnable(
    val target: Any,
    val arg: Int,
    val kind: Int,
) : Runnable {
    /**
     * Fixes kind to 3 so the action always forwards arg to com.inmobi.media.m_2.b with an m1
     * target; the parameter order differs from the primary constructor.
     */
    constructor(arg: Int, target: m1) : this(target, arg, 3)

    override fun run() {
        when (kind) {
            0 -> {
                c_2.A(target as c_2, arg)
            }
            1 -> {
                (target as ResourcesCompat.FontCallback).b(arg)
            }
            2 -> {
                k6_2.a(target as k6_2, arg)
            }
            3 -> {
                com.inmobi.media.m_2.b(arg, target as m1)
            }
            4 -> {
                n6_2.a(target as n6_2, arg)
            }
            5 -> {
                com.applovin.impl.adview.a_2.r(target as com.applovin.impl.adview.a_2, arg)
            }
            6 -> {
                com.applovin.impl.sdk.f_2.b(target as com.applovin.impl.sdk.f_2.a_2, arg)
            }
            7 -> {
                MaxAdPlacer.a(target as MaxAdPlacer, arg)
            }
            8 -> {
                VideoPlayerView.b(target as VideoPlayerView, arg)
            }
            9 -> {
                // Uses arg as a SparseArray key; removing a key that is not present leaves the
                // array unchanged.
                val owner = target as i2.k_2
                (owner.F.d as SparseArray<*>).remove(arg)
            }
            10 -> {
                io.bidmachine.media3.exoplayer.c_2.a(target as io.bidmachine.media3.exoplayer.c_2, arg)
            }
            11 -> {
                // Returns without notifying when the colour is already in the colouring data or
                // when its red channel equals the current entry's groupIndex; for 0xFF102030,
                // Color.red gives 16, so an entry with groupIndex 16 suppresses it.
                val view = target as ColorView
                val color = arg
                val data = view.coloringData
                if (data != null) {
                    if (data.containsColor(color)) {
                        return
                    }
                    val red = Color.red(color)
                    val entry = data.currentEntry
                    if (entry != null && entry.groupIndex == red) {
                        return
                    }
                }
                // The listener is reached when coloringData is null or neither check matched; a
                // null listener drops the colour silently.
                val listener = view.listener
                if (listener != null) {
                    listener.onColorSelected(color)
                }
            }
            else -> {
                // Reads arg as a change code: -3 and -2 share one path, -1 and 1 each have their
                // own, and any other value goes to ra.b_2.F().
                val source = target as y8.b_2
                val handler = source.c
                handler.javaClass
                val change = arg
                if (change != -3 && change != -2) {
                    if (change != -1) {
                        if (change != 1) {
                            ra.b_2.F()
                        } else {
                            handler.c(1)
                            val holder = handler.c
                            if (holder != null) {
                                val exo = holder.b
                                // For code 1 the player gets its current P() value with 1 and 1,
                                // after handler.c(1) has already run.
                                exo.p0(exo.P(), 1, 1)
                            }
                        }
                    } else {
                        val holder = handler.c
                        if (holder != null) {
                            val exo = holder.b
                            val enabled = exo.P()
                            // For code -1 the third argument is 1 when P() is false and 2 when it
                            // is true, and handler.a() runs after the player update even when the
                            // holder is null.
                            exo.p0(enabled, -1, if (!enabled) 1 else 2)
                        }
                        handler.a()
                    }
                } else {
                    if (change != -2) {
                        val settings = handler.d
                        // Code -3 continues on the shared path only when handler.d is present with
                        // b equal to 1; otherwise it ends with handler.c(3) and leaves the player
                        // untouched.
                        if (settings == null || settings.b != 1) {
                            handler.c(3)
                            return
                        }
                    }
                    val holder = handler.c
                    if (holder != null) {
                        val exo = holder.b
                        val enabled = exo.P()
                        // The shared path passes 0 with 2 when P() is true or 1 when false, then
                        // always calls handler.c(2).
                        exo.p0(enabled, 0, if (enabled) 2 else 1)
                    }
                    handler.c(2)
                }
            }
        }
    }
}
