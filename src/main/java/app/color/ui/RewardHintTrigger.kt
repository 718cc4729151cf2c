/*
 * Ad callbacks that mirror the ad's display in `visibleState` and, on close, log a reward and play
 * a tip animation. The close handler does this only while the controller's scene still matches
 * `type`: 0 expects "hint_popped", 1 expects "ngift" and any other value expects "hint_zoomIn".
 * Each match sends one "property_reward" event with its own content label, then calls
 * `scheduler.play` with a different first argument and AwaitNetworkLambda code.
 */
package app.color.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import reward.AdCallbacks
import app.ads3.RewardedAdController
import app.colordetail2.AnimatedTipsState
import tracking.AnalyticsFacade

class RewardHintTrigger(
    private val visibleState: MutableState<Boolean>,
    private val adTracker: RewardedAdController,
    private val scheduler: AnimatedTipsState,
    private val viewModel: PaintViewModel,
    private val type: Int,
) : AdCallbacks() {

    override fun reportCloseResult(): Unit {
        when (type) {
            0 -> {
                // The controller is shared and its scene can change after this trigger is
                // attached; on a mismatch, closing gives no reward, event or animation.
                if (adTracker.sceneName == "hint_popped") {
                    val bundle = Bundle()
                    bundle.putString("content_information", "2hint")
                    AnalyticsFacade.trackEveryTime(bundle, "property_reward")
                    // All three branches pass the same 1650L; only the first argument and the
                    // lambda code differ (2/7 here, 3/9 for gift, 1/10 for zoom-in).
                    scheduler.play(2, 1650L, AwaitNetworkLambda(viewModel, 7))
                }
            }
            1 -> {
                if (adTracker.sceneName == "ngift") {
                    val bundle = Bundle()
                    bundle.putString("content_information", "giftbox")
                    AnalyticsFacade.trackEveryTime(bundle, "property_reward")
                    scheduler.play(3, 1650L, AwaitNetworkLambda(viewModel, 9))
                }
            }
            else -> {
                if (adTracker.sceneName == "hint_zoomIn") {
                    val bundle = Bundle()
                    bundle.putString("content_information", "1hint")
                    AnalyticsFacade.trackEveryTime(bundle, "property_reward")
                    scheduler.play(1, 1650L, AwaitNetworkLambda(viewModel, 10))
                }
            }
        }
    }

    override fun onAdDisplayed(): Unit {
        // True while the ad is on screen and false once it is dismissed, so callers can track ad
        // visibility.
        visibleState.value = true
    }

    override fun dismissAd(): Unit {
        visibleState.value = false
    }
}
