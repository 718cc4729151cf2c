/*
 * Handles a rewarded ad being closed: only for the "watermark" scene it logs a reward event and a
 * utilization event, both tagged removewatermark, and then sends RemoveWaterMark to the view
 * model.
 */
package app.colordetail

import android.os.Bundle
import reward.AdCallbacks
import app.ads3.RewardedAdController
import app.editor.RemoveWaterMark
import tracking.AnalyticsFacade

class WatermarkRemoveHandler(val args: RewardedAdController, val viewModel: ColorDetailViewModel) : AdCallbacks() {
    override fun reportCloseResult(): Unit {
        if (args.sceneName == "watermark") {
            val reward = Bundle()
            reward.putString("content_information", "removewatermark")
            AnalyticsFacade.trackEveryTime(reward, "property_reward")
            val usage = Bundle()
            usage.putString("content_information", "removewatermark")
            AnalyticsFacade.trackEveryTime(usage, "property_utilization")
            this.viewModel.onIntent(RemoveWaterMark.instance)
        }
    }
}
