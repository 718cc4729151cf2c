package imageload

import androidx.compose.runtime.MutableState
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

/**
 * Listener of a picture thumbnail's Coil request (ColorDetailImage): marks the thumbnail as
 * loaded once it was decoded. [visibleState] is written by ImageSizeCallback. (The `color_show`
 * report of a visible thumbnail and the category load time, ColorReportHelper.scheduleReport /
 * reportCategoryLoadTime, are not in the build yet.)
 */
class ImageLoadOptions(
    private val sourceData: ColorSourceData?,
    private val measureEnabled: Boolean,
    private val successState: MutableState<Boolean>,
    private val detail: ColorDetail,
    private val visibleState: MutableState<Boolean>
) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        successState.value = true
    }
}
