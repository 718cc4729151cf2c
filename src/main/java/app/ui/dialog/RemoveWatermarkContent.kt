/*
 * Lays out the remove-watermark dialog body inside a parent box: title and message at the top
 * centre, a close icon at the top end, an illustration below them, and a watch button at the
 * bottom centre. Each child is placed by its own align plus resource padding, so the children
 * overlap freely and the parent box size decides the final layout. The two exits touch different
 * flags: the close icon only sets closeFlag false, while the watch button hides showDialog and
 * then runs onWatchClick.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import app.colordetail.ResultClickHandler
import app.colordetail2.loadPainter
import app.colordetail2.filledButton
import app.gesture.pressScaleClickable
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.theme.AppColors
import app.theme.AppTypography

/**
 * As a BoxScope extension it can only be called from a Box-style content block, which is what
 * gives the align modifiers their meaning.
 */
@Composable
fun BoxScope.RemoveWatermarkContent(
    showDialog: MutableState<Boolean>,
    onWatchClick: ResultClickHandler,
    closeFlag: MutableState<Boolean>
) {
    // 标题
    Text(
        text = stringResource(StringIds.dialog_remove_watermark_title),
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = dimensionResource(DimenRes.color_dialog_exit_title_top)),
        style = AppTypography.titleBoldTextStyle
    )

    // 内容
    Text(
        text = stringResource(StringIds.dialog_remove_watermark_content),
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(
                start = dimensionResource(DimenRes.remove_watermark_dialog_label_margin),
                top = dimensionResource(DimenRes.color_dialog_exit_content_top),
                end = dimensionResource(DimenRes.remove_watermark_dialog_label_margin)
            ),
        style = AppTypography.secondaryBodyTextStyle.copy(color = AppColors.white),
        textAlign = TextAlign.Center
    )

    // 关闭按钮
    Image(
        painter = loadPainter(DrawableIds.icon_close_white),
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(dimensionResource(DimenRes.color_dialog_exit_close_margin))
            .size(dimensionResource(DimenRes.color_dialog_exit_close_size))
            .pressScaleClickable(onClick = remember { { closeFlag.value = false } }),
        contentDescription = null
    )

    // 图标
    Image(
        painter = loadPainter(DrawableIds.icon_remove_watermark),
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = dimensionResource(DimenRes.remove_watermark_dialog_icon_top))
            .size(dimensionResource(DimenRes.remove_watermark_dialog_icon_size)),
        contentDescription = null
    )

    // 观看按钮
    filledButton(
        textRes = StringIds.dialog_remove_watermark_watch,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = dimensionResource(DimenRes.remove_watermark_dialog_button_bottom))
            .size(
                width = dimensionResource(DimenRes.remove_watermark_dialog_button_width),
                height = dimensionResource(DimenRes.remove_watermark_dialog_button_height)
            ),
        onClick = remember(showDialog, onWatchClick) {
            {
                // Hiding comes before the callback, so the dialog is already marked closed when
                // onWatchClick runs; the remember keys rebuild this lambda whenever the flag
                // holder or the handler changes.
                showDialog.value = false
                onWatchClick()
            }
        }
    )
}
