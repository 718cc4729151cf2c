package threading

import android.os.Handler
import android.os.Looper

/**
 * Posts the ad work (delayed shows, banner work, scheduled jobs) to the main thread, where the ad
 * SDK must be called.
 */
object BackgroundHandler {
    val handler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    fun postDelayed(task: Runnable, delayMs: Long) {
        handler.value.postDelayed(task, delayMs)
    }

    fun removeCallbacks(task: Runnable) {
        handler.value.removeCallbacks(task)
    }
}
