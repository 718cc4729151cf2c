/*
 * Shows a loading bar that fills over three seconds. ProgressContent keeps a target value and a
 * highlight flag. On first composition it raises the flag and moves the target to 99, and
 * animateFloatAsState then moves the shown value linearly toward that target. When the animation
 * finishes, its listener clears the flag. LoadingIndicator draws the bar, the truncated percentage
 * and, while the flag holds, a spinner.
 */
package app.colordialog

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.res.DimenIds
import app.res2.DimenRes
import app.theme.AppColors
import app.theme.AppTypography
import app.util.AdCallbacks
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun ProgressContent(modifier: Modifier) {
    // The target is on a 0 to 100 scale and stays at 0 until the launched effect runs.
    val targetProgress = remember { mutableFloatStateOf(0f) }
    val isHighlighted = remember { mutableStateOf(false) }
    // The shown value reaches 99 after 3000 ms of linear motion. At 1500 ms it is 49.5, so the
    // text reads 49%.
    val animatedProgress by animateFloatAsState(
        targetValue = targetProgress.floatValue,
        animationSpec = tween(3000, easing = LinearEasing),
        label = "",
        finishedListener = { isHighlighted.value = false }
    )
    // Keyed on Unit, so this runs once each time ProgressContent enters composition. The flag is
    // set before the target so the spinner is up for the whole animation.
    LaunchedEffect(Unit) { launch { isHighlighted.value = true; targetProgress.floatValue = 99.0f } }
    LoadingIndicator(modifier, isHighlighted, animatedProgress)
}

/**
 * The loading bar across the page with the percentage under it (truncated: 42.9 shows "42%"), and
 * a spinner beside the text while [showIndicator] is true.
 */
@Composable
private fun LoadingIndicator(modifier: Modifier, showIndicator: MutableState<Boolean>, progress: Float) {
    // The bar and the text row are stacked vertically and centred horizontally within the full
    // width the caller allows.
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The animated value is on a 0 to 100 scale, while this indicator takes 0 to 1. Dividing
        // by 100 means a value of 99 fills 99% of the track, and the bar never shows as complete.
        LinearProgressIndicator(
            progress = { progress / 100f },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(DimenRes.color_loading_progress_margin_horizontal)),
            color = AppColors.blueAccent,
            trackColor = Color(0xFFE0E0E0),
            strokeCap = StrokeCap.Round,
            gapSize = 0.dp,
            drawStopIndicator = {},
        )
        // The Box lets the spinner overlay the text row instead of pushing it aside, and the top
        // padding separates the row from the bar.
        Box(Modifier.padding(top = dimensionResource(DimenRes.color_loading_progress_margin_vertical))) {
            Text(
                "${progress.toInt()}%",
                style = TextStyle(
                    AppColors.grayMedium,
                    AdCallbacks.toSp(dimensionResource(DimenIds.dp_14)),
                    FontWeight.Normal,
                    fontFamily = AppTypography.rubikFontFamily
                )
            )
            // The spinner aligns to the end of the Box holding the text. It disappears once the
            // finish listener clears the flag and Compose recomposes.
            if (showIndicator.value) {
                CircularProgressIndicator(
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(start = dimensionResource(DimenRes.color_loading_progress_margin_vertical))
                        .size(dimensionResource(DimenRes.default_loading_size)),
                    color = AppColors.blueAccent,
                )
            }
        }
    }
}
