/*
 * Draws a full-width top bar with a back icon at the start edge and a delete icon at the end edge,
 * both vertically centered in a bar whose height comes from a resource. The two icons share one
 * size and one edge margin, and both respond through pressScaleClickable. Each draws its painter's
 * own colors because the tint is Color.Unspecified.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.res2.StringIds
import app.colordetail.ColorDetailActions
import app.gesture.fixStatusBarPadding
import app.gesture.pressScaleClickable
import app.colordetail2.loadPainter
import app.res2.DimenRes
import app.res2.DrawableIds

/**
 * 顶部栏：返回键靠左、删除键靠右，垂直方向居中。
 */
@Composable
fun TopBar(
    modifier: Modifier,
    onClickDelete: () -> Unit
) {
    // Back is not a parameter; it always comes from ColorDetailActions.onBack, so callers can only
    // choose the delete action.
    val onClickBack: () -> Unit = ColorDetailActions.onBack

    // Each icon sets its own align, so the box's TopStart content alignment does not position
    // either of them.
    Box(
        modifier = modifier.fillMaxWidth()
            .fixStatusBarPadding()
            .height(dimensionResource(DimenRes.top_bar_height)),
        contentAlignment = Alignment.TopStart
    ) {
        // 点击返回按钮返回
        Icon(
            painter = loadPainter(DrawableIds.icon_color_back),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(DimenRes.color_icon_margin))
                .size(dimensionResource(DimenRes.color_icon_button_size))
                .pressScaleClickable(onClick = onClickBack),
            tint = Color.Unspecified
        )
        // 删除按钮
        Icon(
            painter = loadPainter(DrawableIds.icon_delete),
            contentDescription = stringResource(StringIds.dialog_delete_button),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = dimensionResource(DimenRes.color_icon_margin))
                .size(dimensionResource(DimenRes.color_icon_button_size))
                .pressScaleClickable(onClick = onClickDelete),
            tint = Color.Unspecified
        )
    }
}
