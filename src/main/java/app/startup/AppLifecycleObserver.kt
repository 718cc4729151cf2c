/*
 * Tracks session timing in the shared AppConfig start info over the lifecycle of an owner.
 * onCreate stamps a session start time, and onDestroy uses it to decide whether the first-launch
 * flag survives. Each onCreate resets the session start, while lastSessionStart is set only when
 * it is unset (zero or below).
 */
package app.startup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppLifecycleObserver : DefaultLifecycleObserver {

    /**
     * isFirstLaunch stays true only if the current session lasted at most 1500 ms; both start times
     * then reset to -1.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the shared start here lets the next onCreate take a fresh time instead of
        // keeping this one.
        AppConfig.sessionStart = 0L
        val startInfo = AppConfig.getStartInfo()
        if (startInfo.isFirstLaunch && startInfo.sessionStart > 0L) {
            val elapsed = System.currentTimeMillis()
            // Example: a start at 1000 and an end at 2200 give 1200, within 1500, so the flag
            // stays true.
            val delta = Math.abs(elapsed - startInfo.sessionStart)
            if (delta > 1500L) {
                startInfo.isFirstLaunch = false
            }
        }
        startInfo.lastSessionStart = -1L
        startInfo.sessionStart = -1L
    }

    override fun onCreate(owner: LifecycleOwner) {
        if (AppConfig.sessionStart <= 0L) {
            AppConfig.sessionStart = System.currentTimeMillis()
        }
        val startInfo = AppConfig.getStartInfo()
        val now = System.currentTimeMillis()
        // Onlly the first onCreate after a reset (value -1 or 0) records this time, so later
        // creates keep the earlier value.
        if (startInfo.lastSessionStart <= 0L) {
            startInfo.lastSessionStart = now
        }
        AppConfig.getStartInfo().sessionStart = System.currentTimeMillis()
    }
}
