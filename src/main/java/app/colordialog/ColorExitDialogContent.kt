/*
 * Shows a quit confirmation: an illustration hosting ColorDetailContent, a progress sentence with
 * the percent in the middle, and an exit button. ColorExitDialog draws nothing while visibleState
 * is false. Otherwise it remembers one ColorExitDialogContent built from its arguments and invokes
 * it centered on a full-size dark backdrop. The exit button writes false to visibleState before
 * calling onExit, so the next recomposition of ColorExitDialog takes its early return and the
 * dialog goes away. ColorExitDialog passes visibleState in both state slots, so the flag that
 * hides the dialog is also what ColorDetailContent receives as shouldShowDialog.
 */
package app.colordialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.melnelia.faircolor.model.ColorDetail
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.theme.AppColors
import app.theme.AppTypography
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import app.colordetail2.ImageBox
import app.colordetail2.filledButton
import app.gesture.clickableWithDelay
import app.util.AdCallbacks

/**
 * Implements the composable function type, so one instance can be remembered and then called as
 * content(). percentProvider is called on every invoke, so the percent shown is whatever it
 * returns during that composition.
 */
class ColorExitDialogContent(
    private val visibleState: MutableState<Boolean>,
    private val onExit: () -> Unit,
    private val color: ColorDetail,
    private val progressState: MutableState<Boolean>,
    private val percentProvider: () -> Float
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image box is sized from two dimension resources and draws ColorDetailContent as
            // its trailing content, passing progressState through as shouldShowDialog.
            ImageBox(
                DrawableIds.img_color_exit,
                modifier = Modifier.size(
                    dimensionResource(DimenRes.color_dialog_exit_img_width),
                    dimensionResource(DimenRes.color_dialog_exit_img_height)
                )
            ) {
                ColorDetailContent(
                    colorDetail = color,
                    shouldShowDialog = progressState
                )
            }
            Spacer(Modifier.height(dimensionResource(DimenRes.color_dialog_exit_tips_top)))
            // The three Texts read as one sentence. Only the middle percent is blueAccent and the
            // other two are white. All three use the same size, weight and font, so a style change
            // has to be made in all three.
            Row {
                Text(
                    text = stringResource(StringIds.dialog_color_tips_first),
                    style = TextStyle(
                        color = AppColors.white,
                        fontSize = AdCallbacks.toSp(
                            dimensionResource(DimenRes.color_dialog_exit_tips_text_size)
                        ),
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppTypography.rubikFontFamily
                    )
                )
                // "%.0f" rounds to a whole number and "%%" adds a literal percent sign, so 42.6f
                // shows as "43%". The default locale is used for formatting.
                Text(
                    text = String.format("%.0f%%", percentProvider()),
                    style = TextStyle(
                        color = AppColors.blueAccent,
                        fontSize = AdCallbacks.toSp(
                            dimensionResource(DimenRes.color_dialog_exit_tips_text_size)
                        ),
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppTypography.rubikFontFamily
                    )
                )
                Text(
                    text = stringResource(StringIds.dialog_color_tips_last),
                    style = TextStyle(
                        color = AppColors.white,
                        fontSize = AdCallbacks.toSp(
                            dimensionResource(DimenRes.color_dialog_exit_tips_text_size)
                        ),
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppTypography.rubikFontFamily
                    )
                )
            }
            Spacer(Modifier.height(dimensionResource(DimenRes.color_dialog_exit_button_margin)))
            val buttonModifier = Modifier.size(
                width = dimensionResource(DimenRes.color_dialog_exit_button_width),
                height = dimensionResource(DimenRes.color_dialog_exit_button_height)
            )
            // Remembered on visibleState and onExit, so the button keeps the same click lambda
            // across recompositions. Hiding comes before onExit, so the flag is already false when
            // onExit runs.
            val exitAction = remember(visibleState, onExit) {
                { visibleState.value = false; onExit() }
            }
            filledButton(
                textRes = StringIds.dialog_color_exit,
                onClick = exitAction,
                modifier = buttonModifier
            )
        }
    }
}

/**
 * The quit confirmation over the colouring page, on the dimmed page: the card's close button keeps
 * colouring, the exit button hides the dialog and leaves through [onExit]. [percentProvider] gives
 * the progress in percent.
 */
@Composable
fun ColorExitDialog(
    visibleState: MutableState<Boolean>,
    color: ColorDetail,
    percentProvider: () -> Float,
    onExit: () -> Unit,
) {
    // This return comes before the remember, so the content object exists only while the dialog is
    // shown. Each time the dialog reappears, a new one is built.
    if (!visibleState.value) return
    val content = remember(visibleState, onExit, color, percentProvider) {
        // visibleState fills the progressState parameter as well as visibleState.
        ColorExitDialogContent(visibleState, onExit, color, visibleState, percentProvider)
    }
    // The Box fills the screen behind the card and attaches clickableWithDelay with an empty
    // action, so a tap on the backdrop runs no code of its own.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0xCC000000))
            .clickableWithDelay {},
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
