package app.colordetail2

import androidx.compose.runtime.DisposableEffectResult
import app.colorsource.parcel.ColorReportHelper
import app.splash.AppState
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import kotlin.math.abs

/**
 * Effect result of a measured thumbnail (ColorSourceEffect). When enabled, dispose cancels its
 * pending color_show report, and for "Library" sources it also ends that category's load timing.
 */
class LibraryColorDisposable(
    private val colorSourceData: ColorSourceData,
    private val colorDetail: ColorDetail,
    private val enabled: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        if (enabled) {
            ColorReportHelper.cancelPendingReport(colorDetail, colorSourceData)
            if (colorSourceData.causeAnalysis == "Library" && !colorSourceData.causeAnalysis.isNullOrBlank()) {
                if (colorSourceData.contentInfo.equals("New", ignoreCase = true)) {
                    // "New" is left alone within ten seconds of the launch
                    if (abs(System.currentTimeMillis() - AppState.launchTimeMs) < 10 * 1000L) {
                        // Returning here skips both the pending-category removal and the marking
                        // below.
                        return
                    }
                }
                val pending = ColorReportHelper.categoryLoads
                // The removal holds the set's own monitor, so other code touching
                // categoryLoads must lock the same object.
                synchronized(pending) {
                    pending.remove(colorSourceData.contentInfo)
                }
                // A category whose load time was not reported is marked, so it is not timed again.
                if (!ColorReportHelper.shouldReport(colorSourceData.contentInfo)) {
                    ColorReportHelper.markCategoryReported(colorSourceData.contentInfo, false)
                }
            }
        }
    }
}
