/*
 * Shows a bottom-anchored dialog that asks whether to replay, while showDialog holds true.
 * Visibility works on two levels: showDialog decides whether the dialog is composed at all, and a
 * local isVisible flag drives the surface's visible parameter. That flag starts false and turns
 * true after the first composition. The close icon and the confirm button clear only isVisible;
 * showDialog is cleared only through the surface's onDismiss. Confirming calls onConfirmClick
 * before hiding the surface.
 */
package app.replay.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.colordetail2.ContentPosition
import app.colordetail2.DialogSurface
import app.colordetail2.DialogWindowProperties
import app.colordetail2.loadPainter
import app.colordetail2.filledButton
import app.gesture.clickableWithDelay
import app.res.DimenIds
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.theme.AppColors
import app.theme.AppTypography

/**
 * 再生成確認ダイアログ
 */
@Composable
fun Show(
    showDialog: MutableState<Boolean>,
    onConfirmClick: () -> Unit
) {
    // When showDialog turns false, this branch leaves composition and isVisible is dropped.
    // Reopening creates a fresh false flag and reruns the effect, so the enter animation plays on
    // every opening.
    if (showDialog.value) {
        val isVisible = remember { mutableStateOf(false) }
        // Shown after the first composition so the surface's enter animation runs.
        androidx.compose.runtime.LaunchedEffect(Unit) { isVisible.value = true }

        // The padding comes before the fill and the background, so the lavender rounded background
        // is inset from the window by the dialog margin. onDismiss is remembered against the
        // showDialog state object, so the same lambda is reused across recompositions.
        DialogSurface(
            modifier = Modifier
                .padding(dimensionResource(DimenRes.delete_dialog_margin))
                .then(Modifier.fillMaxSize())
                .background(
                    AppColors.lavenderAlt,
                    RoundedCornerShape(dimensionResource(DimenRes.continue_dialog_round))
                ),
            visible = isVisible.value,
            properties = DialogWindowProperties(
                direction = ContentPosition.BOTTOM
            ),
            onDismiss = remember(showDialog) { { showDialog.value = false } }
        ) {
            // Children are centered vertically. The close icon overrides the horizontal centering
            // with End, which places it at the end edge above the title.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 閉じるボタン
                Icon(
                    painter = loadPainter(DrawableIds.icon_close),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(dimensionResource(DimenRes.delete_dialog_icon_margin))
                        .size(dimensionResource(DimenRes.delete_dialog_icon_size))
                        .clickableWithDelay(onClick = remember { { isVisible.value = false } }),
                    tint = Color.White
                )

                // The font size takes the dp_24 dimension's number as sp, so it follows the
                // resource value and also scales with the user's font size setting.
                Text(
                    text = stringResource(StringIds.dialog_replay_title),
                    style = TextStyle(
                        fontFamily = AppTypography.rubikFontFamily,
                        fontSize = dimensionResource(DimenIds.dp_24).value.sp,
                        fontWeight = FontWeight.Bold,
                        color = AppColors.grayDark
                    )
                )

                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.delete_dialog_title_bottom)))

                Text(
                    text = stringResource(StringIds.dialog_replay_content),
                    style = TextStyle(
                        fontFamily = AppTypography.rubikFontFamily,
                        fontSize = dimensionResource(DimenIds.dp_16).value.sp,
                        fontWeight = FontWeight.Medium,
                        color = AppColors.grayMedium
                    )
                )

                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.delete_dialog_content_bottom)))

                // The lambda is rebuilt only when the caller passes a different onConfirmClick.
                // The callback runs first, and then isVisible is cleared to start the exit
                // animation.
                filledButton(
                    textRes = StringIds.dialog_replay_button,
                    modifier = Modifier
                        .size(
                            width = dimensionResource(DimenRes.delete_dialog_button_width),
                            height = dimensionResource(DimenRes.delete_dialog_button_height)
                        ),
                    onClick = remember(onConfirmClick) {
                        { onConfirmClick(); isVisible.value = false }
                    },
                    enabled = true,
                )

                // Because the column uses Center arrangement, this bottom spacer also shifts the
                // centered content upward by half its height.
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.delete_dialog_button_bottom)))
            }
        }
    }
}
