/*
 * Shows a confirmation dialog anchored to the bottom of the screen while the caller's `showDialog`
 * state is true. Visibility works on two levels. The caller's flag decides whether anything is
 * composed at all. A local `dialogVisible` flag feeds the `visible` parameter of `DialogSurface`;
 * it starts false and is set true by a `LaunchedEffect` after the first composition. The close
 * icon and the confirm button only clear the local flag. Only the surface's `onDismiss` writes
 * `false` back to `showDialog`. The confirm path clears the local flag first and then calls
 * `onConfirmClick`.
 */
package app.replay.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import app.theme.AppColors
import app.theme.AppTypography
import app.res.DimenIds
import app.res2.DimenRes
import app.res2.DrawableIds as ResDrawableIds
import app.res2.StringIds as ResStringIds
import app.colordetail2.ContentPosition
import app.colordetail2.DialogSurface
import app.colordetail2.DialogWindowProperties
import app.colordetail2.filledButton
import app.colordetail2.loadPainter
import app.gesture.pressScaleClickable
import app.util.AdCallbacks

/**
 * Delete confirmation dialog shown at the bottom while [showDialog] is true.
 *
 * @param showDialog    Controls visibility of the dialog.
 * @param onConfirmClick Callback after the user taps the confirm button.
 */
@Composable
fun showDeleteDialog(
    showDialog: MutableState<Boolean>,
    onConfirmClick: () -> Unit
) {
    // When `showDialog` is false nothing below is composed, so the remembered state leaves the
    // composition. Reopening therefore starts `dialogVisible` at false again and replays the enter
    // transition.
    if (showDialog.value) {
        val dialogVisible = remember { mutableStateOf(false) }
        // Shown after the first composition so the surface's enter animation runs.
        androidx.compose.runtime.LaunchedEffect(Unit) { dialogVisible.value = true }

        // Padding comes before the background, so the margin sits outside the rounded lavender
        // fill rather than inside it.
        val outerModifier = Modifier
            .padding(dimensionResource(DimenRes.delete_dialog_margin))
            .fillMaxWidth()
            .background(
                color = AppColors.lavenderAlt,
                shape = RoundedCornerShape(
                    dimensionResource(DimenRes.continue_dialog_round)
                )
            )

        // These properties place the content at the bottom and make the dialog window focusable.
        val properties = DialogWindowProperties(
            direction = ContentPosition.BOTTOM,
            focusable = true
        )

        val isVisible = dialogVisible.value
        // Keyed on `showDialog`, so the lambda is rebuilt only when the caller passes a different
        // state object. It is the only path in this dialog that resets the caller's flag.
        val dismiss: () -> Unit = remember(showDialog) {
            { showDialog.value = false }
        }

        DialogSurface(
            modifier = outerModifier,
            visible = isVisible,
            properties = properties,
            onDismiss = dismiss
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val iconPainter = loadPainter(ResDrawableIds.icon_close)

                // Needs no key, because the captured `dialogVisible` is itself remembered for as
                // long as this dialog stays composed. It hides the surface without touching
                // `showDialog`.
                val closeClick: () -> Unit = remember {
                    { dialogVisible.value = false }
                }

                // Close × icon
                Icon(
                    painter = iconPainter,
                    contentDescription = null,
                    modifier = Modifier
                            .align(Alignment.End)
                            .padding(
                                dimensionResource(DimenRes.delete_dialog_icon_margin)
                            )
                            .size(
                                dimensionResource(DimenRes.delete_dialog_icon_size)
                            )
                            .pressScaleClickable(onClick = closeClick),
                    tint = Color.Unspecified
                )

                // Title
                Text(
                    text = stringResource(ResStringIds.dialog_delete_title),
                    style = TextStyle(
                        color = AppColors.grayDark,
                        fontSize = AdCallbacks.toSp(dimensionResource(DimenIds.dp_24)),
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppTypography.rubikFontFamily
                    )
                )

                // Sets the gap between the title and the body text from a dimension resource.
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(DimenRes.delete_dialog_title_bottom)
                    )
                )

                // Body text
                Text(
                    text = stringResource(ResStringIds.dialog_delete_content),
                    style = TextStyle(
                        color = AppColors.grayMedium,
                        fontSize = AdCallbacks.toSp(dimensionResource(DimenIds.dp_16)),
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppTypography.rubikFontFamily
                    )
                )

                // Sets the gap between the body text and the confirm button.
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(DimenRes.delete_dialog_content_bottom)
                    )
                )

                // Confirm button — hides the dialog, then runs onConfirmClick
                val confirmModifier = Modifier.size(
                    dimensionResource(DimenRes.delete_dialog_button_width),
                    dimensionResource(DimenRes.delete_dialog_button_height)
                )
                // Keyed on `onConfirmClick`, so a new callback from the caller replaces the old
                // one. The surface is hidden first, then the callback runs. Resetting `showDialog`
                // is left to the callback or to `onDismiss`.
                val onConfirm: () -> Unit = remember(onConfirmClick) {
                    { dialogVisible.value = false; onConfirmClick() }
                }
                filledButton(
                    textRes = ResStringIds.dialog_delete_button,
                    onClick = onConfirm,
                    modifier = confirmModifier,
                    0L,
                    true
                )

                // Adds bottom spacing under the button, inside the rounded background.
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(DimenRes.delete_dialog_button_bottom)
                    )
                )
            }
        }
    }
}
