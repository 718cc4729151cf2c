/*
 * Sends two analytics events through AnalyticsFacade.trackEveryTime on each call to report. The
 * first describes the picture, where it came from and the current completed-round count. The
 * second reports the current network type as a numeric access code.
 */
package app.color.ui

import android.os.Bundle
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import jp.CommonHelpers
import tracking.AnalyticsFacade

class ColoringAnalyticsReporter(
    private val colorDetail: ColorDetail,
    private val colorSourceData: ColorSourceData
) {
    fun report() {
        val analyticsBundle = Bundle().apply {
            putString("id", colorDetail.paintId)
            putString("cause_analysis", colorSourceData.causeAnalysis)
            putInt("location_tracking", colorSourceData.position)
            putString("all_categories_sort", colorDetail.colorBean.categoryNames)
            putString("categories_sort", colorSourceData.contentInfo)
            // The round count is read from GalleryHelper when report runs, not when the reporter
            // is built.
            putInt("img_number", GalleryHelper.completedRounds())
        }
        AnalyticsFacade.trackEveryTime(analyticsBundle, "picture_coloring_page")

        // Maps the position of the current network type to the reported access code
        val internetAccessValue = when (CommonHelpers.getNetworkType().ordinal) {
            0 -> 6
            1 -> 4
            // Several ordinals share one code, so ordinals 2, 6 and 7 all report 5; any ordinal
            // above 7 throws NoWhenBranchMatchedException.
            2, 6, 7 -> 5
            3 -> 1
            4 -> 2
            5 -> 3
            else -> throw NoWhenBranchMatchedException()
        }
        val formatBundle = Bundle().apply {
            putInt("internet_access", internetAccessValue)
        }
        AnalyticsFacade.trackEveryTime(formatBundle, "paint_network_status")
    }
}
