/*
 * Builds a bottom row of three icon buttons (share, save, replay), each an AnimatedIconButton that
 * shrinks while pressed. Each button keeps its own PressState. A pointerInput block flips that
 * state between Idle and Pressed, and animateFloatAsState turns it into a draw-time scale. Clicks
 * go through clickableWithDelay, while the press tracking only reads pointer events and calls no
 * callback.
 */
package app.ui.dialog

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.graphicsLayer
import app.colordetail.ResultClickHandler
import app.colordetail.StoragePermissionAction
import app.gesture.PressState
import app.gesture.clickableWithDelay
import app.colordetail2.loadPainter
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds

/** 按下时缩小的图标按钮 */
@Composable
fun AnimatedIconButton(
    iconRes: Int,
    descriptionRes: Int,
    onClick: () -> Unit
) {
    // The state is held per button and kept across recompositions, starting at Idle.
    var isPressed by remember { mutableStateOf(PressState.Idle) }
    // The target is 0.7 while Pressed and 1.0 otherwise, so a press animates the icon down to 70%
    // and a release animates it back instead of jumping.
    val pressScale by animateFloatAsState(
        targetValue = if (isPressed == PressState.Pressed) 0.7f else 1.0f,
        label = ""
    )
    Column(
        modifier = Modifier.clickableWithDelay(onClick = onClick)
            .pointerInput(isPressed) {
                // Because pointerInput is keyed on isPressed, every state change below cancels and
                // restarts this block. Each run therefore handles one half of a press: an Idle run
                // waits for a down, and a Pressed run waits for the release.
                awaitPointerEventScope {
                    if (isPressed == PressState.Pressed) {
                        // 已按下：等待抬起或取消后恢复
                        waitForUpOrCancellation(pass = PointerEventPass.Main)
                        // A normal lift and a cancelled gesture both end here, so the icon returns
                        // to full size either way.
                        isPressed = PressState.Idle
                    } else {
                        // requireUnconsumed = false lets the press register even when another
                        // handler has already consumed the down event.
                        awaitFirstDown(requireUnconsumed = false)
                        isPressed = PressState.Pressed
                    }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // graphicsLayer scaling affects only drawing, so the icon keeps its measured size and the
        // row does not reflow while it shrinks.
        Image(
            painter = loadPainter(iconRes),
            contentDescription = stringResource(descriptionRes),
            modifier = Modifier
                .size(dimensionResource(DimenRes.completed_bottom_button_size))
                .graphicsLayer { scaleX = pressScale; scaleY = pressScale }
        )
    }
}

/** 底部按钮区：分享、保存、重玩，从左往右 */
@Composable
fun CompletedActionRow(
    modifier: Modifier,
    onClickShare: ResultClickHandler,
    onClickSave: StoragePermissionAction,
    onClickReplay: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 图标点击缩放动画
        AnimatedIconButton(
            iconRes = DrawableIds.icon_share,
            descriptionRes = StringIds.complete_share,
            onClick = onClickShare
        )
        // The same margin separates each neighbouring pair of buttons, with none before the first
        // button or after the last.
        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.completed_bottom_button_margin)))
        AnimatedIconButton(
            iconRes = DrawableIds.icon_save,
            descriptionRes = StringIds.complete_save,
            onClick = onClickSave
        )
        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.completed_bottom_button_margin)))
        AnimatedIconButton(
            iconRes = DrawableIds.icon_completed_replay,
            descriptionRes = StringIds.complete_replay,
            onClick = onClickReplay
        )
    }
}
