package imagesize

import android.graphics.Rect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import app.colorsource.parcel.ColorReportHelper
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

/**
 * Layout callback of a picture thumbnail (ImageSizeMeasureLambda): after each placement it checks
 * whether at least half of the thumbnail lies inside the visible window area [visibleRect] and
 * keeps that in [visibleState]. A visible, loaded thumbnail schedules its `color_show` report once
 * ([scheduledState]); one that leaves the view cancels the report that is still pending.
 */
class ImageSizeCallback(
    private val visibleState: MutableState<Boolean>,
    private val visibleRect: Rect,
    private val sourceData: ColorSourceData?,
    private val scheduledState: MutableState<Boolean>,
    private val detail: ColorDetail,
    private val successState: MutableState<Boolean>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        if (!coordinates.isAttached) return
        val bounds = coordinates.boundsInWindow()
        val area = bounds.width * bounds.height
        val inside = Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
        val visible = area > 0f && inside.intersect(visibleRect) &&
            inside.width().toFloat() * inside.height() * 2 >= area
        visibleState.value = visible
        if (sourceData == null) return
        if (visible && successState.value && !scheduledState.value) {
            scheduledState.value = true
            ColorReportHelper.scheduleReport(detail, sourceData)
        } else if (!visible && scheduledState.value) {
            scheduledState.value = false
            ColorReportHelper.cancelPendingReport(detail, sourceData)
        }
    }
}
