package imageload

import androidx.compose.runtime.MutableState
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.colorsource.parcel.ColorReportHelper
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

/**
 * Listener of a picture thumbnail's Coil request (ColorDetailImage): marks the thumbnail as
 * loaded once it was decoded, counts it for its category's load time, and schedules the
 * `color_show` report of a measured thumbnail that is already visible ([visibleState] is written
 * by ImageSizeCallback). It marks the report in [scheduledState] as ImageSizeCallback does, so a
 * later layout pass does not schedule it again and leaving the view cancels it.
 */
class ImageLoadOptions(
    private val sourceData: ColorSourceData?,
    private val measureEnabled: Boolean,
    private val successState: MutableState<Boolean>,
    private val detail: ColorDetail,
    private val visibleState: MutableState<Boolean>,
    private val scheduledState: MutableState<Boolean>
) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        successState.value = true
        if (sourceData == null) return
        ColorReportHelper.reportCategoryLoadTime(detail, sourceData)
        if (measureEnabled && visibleState.value && !scheduledState.value) {
            scheduledState.value = true
            ColorReportHelper.scheduleReport(detail, sourceData)
        }
    }
}
