/*
 * A zero-argument click handler that calls ColorNavigator.shareContent with url and a fixed page
 * address chosen by caseIndex. Case 1 alone checks the debug flag first. When the flag is on, it
 * navigates to the debug route instead, throttled through the shared ClickThrottle fields.
 */
package app.settings

import app.debuglog.DebugLog
import app.splash.ColorNavigator
import app.splash.DebugRoute
import app.util.ClickThrottle

class LinkOpener(val url: String, val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                ColorNavigator.shareContent(url, "https://app.example/terms_of_services.html")
                return Unit
            }
            1 -> {
                // The flag's value is cast to Boolean, so a null or non-Boolean value throws here.
                val enabled = DebugLog.debugEnabled.value as Boolean
                val navigator = ColorNavigator
                if (enabled) {
                    // ignore repeated taps within 500 ms
                    val now = System.currentTimeMillis()
                    val lastTime = ClickThrottle.lastClickTime
                    // The tap passes if the last click was stored under another id, if no time has
                    // been stored (0 or less), or if 500 ms have gone by. With id -1 and the last
                    // click at 1000, a tap at 1300 is dropped and one at 1500 passes.
                    if (ClickThrottle.lastClickId != -1 || lastTime <= 0L || now - lastTime >= 500L) {
                        ClickThrottle.lastClickTime = now
                        // Storing id -1 throttles the next tap here against this one.
                        ClickThrottle.lastClickId = -1
                        navigator.navigate(DebugRoute.DEBUG.route)
                    }
                } else {
                    navigator.shareContent(url, "https://app.example/privacy_policy.html")
                }
                return Unit
            }
            2 -> {
                ColorNavigator.shareContent(url, "https://app.example/privacy_policy.html")
                return Unit
            }
            else -> {
                // Any index other than 0, 1 and 2 opens the same page as case 0.
                ColorNavigator.shareContent(url, "https://app.example/terms_of_services.html")
                return Unit
            }
        }
    }
}
