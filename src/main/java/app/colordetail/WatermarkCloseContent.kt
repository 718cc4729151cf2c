package app.colordetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import analysis.WatermarkClickAction
import app.colordetail2.ResourcePainters
import app.gesture.pressScaleClickable
import app.res2.R
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

/**
 * Draws the watermark close icon at completed_watermark_size. Tapping it runs WatermarkClickAction
 * with the detail, the possibly null source data and the shared state.
 */
@Composable
fun AnimatedVisibilityScope.WatermarkCloseContent(
    detailState: ColorDetail,
    sourceData: ColorSourceData?,
    state: MutableState<Boolean?>
) {
    val modifier = Modifier
        .size(dimensionResource(R.dimen.completed_watermark_size))
        .pressScaleClickable(
            handler = WatermarkClickAction(detailState, sourceData, state)
        )
    val drawable = ResourcePainters.loadPainter(R.drawable.icon_watermark_close)
    Image(
        painter = drawable,
        contentDescription = null,
        modifier = modifier
    )
}
