package app.colordetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.colordetail2.loadPainter
import app.gesture.pressScaleClickable
import app.res2.DimenRes
import app.res2.DrawableIds
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

/**
 * Draws the watermark close icon at completed_watermark_size. Tapping it sets the shared state,
 * which opens the remove-watermark dialog; that dialog's button acts on the detail and source data.
 */
@Composable
fun AnimatedVisibilityScope.WatermarkCloseContent(
    detailState: ColorDetail,
    sourceData: ColorSourceData?,
    state: MutableState<Boolean>
) {
    val modifier = Modifier
        .size(dimensionResource(DimenRes.completed_watermark_size))
        .pressScaleClickable(
            onClick = { state.value = true }
        )
    val drawable = loadPainter(DrawableIds.icon_watermark_close)
    Image(
        painter = drawable,
        contentDescription = null,
        modifier = modifier
    )
}
