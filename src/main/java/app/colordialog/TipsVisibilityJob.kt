package app.colordialog

import app.tips.TipsEligibility
import com.moloco.sdk.internal.publisher.nativead.l
import kotlinx.coroutines.delay

/**
 * One visibility cycle of the tips.
 */
suspend fun TipsController.runVisibility() {
    // Show the tips only when a native ad is present and the tips may be shown
    if (l.c != null && TipsEligibility.canShow()) {
        showTips.value = true
    }
    delay(hideDelayMillis)

    // Hide tips and restart the cycle
    showTips.value = false
    // Schedules the next cycle; launchTips returns early when suppressed or stopped, which ends
    // the loop.
    launchTips()
}
