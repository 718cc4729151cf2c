package app.colordetail2

import androidx.compose.runtime.DisposableEffectResult
import app.colorsource.parcel.ColorReportHelper
import app.timing.TimeRecords
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import kotlin.math.abs

/**
 * Effect result for a colour detail screen. When enabled, dispose reports the close, and for
 * "Library" sources it also refreshes that category.
 */
class LibraryColorDisposable(
    private val colorSourceData: ColorSourceData,
    private val colorDetail: ColorDetail,
    private val enabled: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        if (enabled) {
            ColorReportHelper.onDetailClosed(colorDetail, colorSourceData)
            if (colorSourceData.source == "Library" && !colorSourceData.source.isBlank()) {
                if (colorSourceData.category.equals("New", ignoreCase = true)) {
                    val record = TimeRecords.latest()
                    // "New" is left alone within ten seconds of the recorded time
                    if (abs(System.currentTimeMillis() - record.timestamp) < 10 * 1000L) {
                        // Returning here skips both the pending-category removal and the refresh
                        // below.
                        return
                    }
                }
                val pending = ColorReportHelper.pendingCategories
                // The removal holds the set's own monitor, so other code touching
                // pendingCategories must lock the same object.
                synchronized(pending) {
                    pending.remove(colorSourceData.category)
                }
                // A refresh is requested only when the category has nothing cached.
                if (!ColorReportHelper.isCached(colorSourceData.category)) {
                    ColorReportHelper.refresh(colorSourceData.category, false)
                }
            }
        }
    }
}
