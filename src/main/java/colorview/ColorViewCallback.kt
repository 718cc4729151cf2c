/*
 * Each instance adds itself to a shared list of weak references when it is constructed. A
 * main-thread Handler runs the tick runnable, which drops cleared references, calls onTick on the
 * callbacks that are still alive and posts itself again. Ticking starts only after startTimer is
 * called. Nothing in this class reads loadPending or loadFinishedAt; they are stored here for
 * other code.
 */
package colorview

import android.os.Handler
import android.os.Looper
import android.util.Log
import colorkit.ColorListener
import java.lang.ref.WeakReference

/**
 * The colouring screens' listener of ColorView. A long press on a colour is a colour pick; the
 * shared idle timer ticks every live callback.
 */
abstract class ColorViewCallback : ColorListener {
    init {
        // The reference is weak, so registering does not keep a screen's callback alive. The lock
        // is needed because constructors may run on any thread.
        synchronized(callbacks) { callbacks.add(WeakReference(this)) }
    }

    open fun onTick() {}
    open fun onSelectionChanged() {}
    open fun onSelectionConfirmed() {}
    open fun onColorPicked(color: Int) {}
    open fun onToggle(toggled: Boolean) {}

    override fun onColorSelected(color: Int) = onColorPicked(color)

    companion object {
        private const val TICK_MS = 10_000L
        private val callbacks = ArrayList<WeakReference<ColorViewCallback>>()
        private val handler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        var loadPending = true

        @JvmStatic
        var loadFinishedAt = 0L

        @JvmStatic
        var timerStarted = false

        private val tick: Runnable = object : Runnable {
            override fun run() {
                // The live callbacks are copied under the lock and called outside it. A callback
                // created inside onTick therefore cannot change the list during the loop.
                val live = synchronized(callbacks) {
                    callbacks.removeAll { it.get() == null }
                    callbacks.mapNotNull { it.get() }
                }
                live.forEach { it.onTick() }
                // The runnable reposts itself, so the ticks repeat every TICK_MS.
                handler.postDelayed(this, TICK_MS)
            }
        }

        @JvmStatic
        fun startTimer() {
            timerStarted = true
            // Removing any pending tick first keeps a single chain running. For example, two calls
            // still give one tick per 10 s, and the first comes 10 s after the later call.
            handler.removeCallbacks(tick)
            handler.postDelayed(tick, TICK_MS)
        }

        @JvmStatic
        fun logLoadError(detail: Any?, message: String) {
            Log.w("ColorView", "load failed ($message): $detail")
        }
    }
}
