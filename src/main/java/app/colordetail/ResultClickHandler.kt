/*
 * A click callback for the result page that turns an integer kind into a view-model intent and an
 * analytics event. Kinds 0 to 2 send the share, replay or delete intents, and each reports its own
 * event name. Any other kind reports the watermark click. Then, when l.c is non-null, it receives
 * a WatermarkRemoveHandler as its rewardedAd and is activated with "watermark".
 */
package app.colordetail

import android.os.Bundle
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import com.moloco.sdk.internal.publisher.nativead.l
import app.editor.DeleteColor
import app.editor.ReplayColor
import app.editor.ShareColor
import tracking.AnalyticsFacade

class ResultClickHandler(
    private val detail: ColorDetail?,
    private val sourceData: ColorSourceData?,
    private val owner: ColorDetailViewModel,
    private val kind: Int
) : Function0<Unit> {
    /**
     * Takes the view model first and only reorders its arguments into the primary constructor.
     */
    constructor(
        owner: ColorDetailViewModel,
        detail: ColorDetail?,
        sourceData: ColorSourceData?,
        kind: Int
    ) : this(detail, sourceData, owner, kind)

    override fun invoke() {
        // Share reports its event before sending the intent, while replay and delete send the
        // intent first.
        when (kind) {
            0 -> {
                reportClick("picture_completion_share")
                owner.onIntent(ShareColor.instance)
            }
            1 -> {
                owner.onIntent(ReplayColor.instance)
                reportClick("picture_results_page_retry")
            }
            2 -> {
                owner.onIntent(DeleteColor.instance)
                reportClick("picture_results_page_delete")
            }
            else -> {
                reportClick("click_watermark_pop_ad")
                val rewardedAd = l.c
                if (rewardedAd != null) {
                    rewardedAd.rewardedAd = WatermarkRemoveHandler(rewardedAd, owner)
                    rewardedAd.activate("watermark")
                }
            }
        }
    }

    private fun reportClick(eventName: String) {
        // Nothing is tracked when either the detail or the source data is null.
        val colorDetail = detail ?: return
        val logData = sourceData ?: return
        val analysis = logData.causeAnalysis
        val bundle = Bundle()
        bundle.putString("id", colorDetail.paintId)
        bundle.putString("cause_analysis", analysis)
        AnalyticsFacade.trackEveryTime(bundle, eventName)
    }
}
