/*
 * Lays out the contents of a color dialog inside the caller's Box. A title and a label sit at the
 * top centre, a close icon sits in the top-end corner, and the color detail image sits at the
 * bottom centre on a white rounded card with a shadow. Tapping the close icon sets
 * shouldShowDialog to false. The caller owns that state and decides what hiding the dialog means.
 */
package app.colordialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.melnelia.faircolor.model.ColorDetail
import app.colordetail2.ColorDetailImage
import app.colordetail2.loadPainter
import app.gesture.pressScaleClickable
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun BoxScope.ColorDetailContent(
    colorDetail: ColorDetail,
    shouldShowDialog: MutableState<Boolean>
) {
    // The title and the label both align to the top centre, so only their different top paddings
    // keep them from overlapping.
    Text(
        text = stringResource(StringIds.dialog_color_title),
        style = AppTypography.titleBoldTextStyle,
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = dimensionResource(DimenRes.color_dialog_exit_title_top))
    )
    Text(
        text = stringResource(StringIds.dialog_color_label),
        style = AppTypography.secondaryBodyTextStyle,
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = dimensionResource(DimenRes.color_dialog_exit_content_top))
    )
    Image(
        painter = loadPainter(DrawableIds.icon_close_white),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(dimensionResource(DimenRes.color_dialog_exit_close_margin))
            .size(dimensionResource(DimenRes.color_dialog_exit_close_size))
            .pressScaleClickable(onClick = { shouldShowDialog.value = false })
    )
    ColorDetailImage(
        detail = colorDetail,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(
                bottom = dimensionResource(DimenRes.color_dialog_exit_color_bottom)
            )
            .size(
                dimensionResource(DimenRes.color_dialog_exit_color_size)
            )
            .shadow(
                elevation = dimensionResource(DimenRes.color_dialog_exit_color_elevation),
                shape = RoundedCornerShape(
                    dimensionResource(DimenRes.color_dialog_exit_color_round)
                )
            )
            .background(
                color = AppColors.white,
                shape = RoundedCornerShape(dimensionResource(DimenRes.color_dialog_exit_color_round))
            )
    )
}
