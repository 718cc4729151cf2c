/*
 * Draws the launch screen's overlay controls inside a Box: a centered retry button while showRetry
 * is true and a bottom-centered loading spinner while isLoading is true. The two checks are
 * independent, so both controls can show at once.
 */
package app.replay.anim

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.DpSize
import app.colordetail2.filledButton
import app.loading.CircularLoadingIndicator
import app.res.DimenIds
import app.res2.DimenRes
import app.res2.StringIds
import app.splash.LaunchIntent
import app.splash.LaunchViewModel
import app.theme.AppColors

/**
 * Reads showRetry and isLoading during composition, so a change in either state recomposes this
 * content. The function only reads them; it sets neither flag, and its one outgoing action is the
 * intent sent on a retry click.
 */
@Composable
internal fun BoxScope.ReplayButtonContent(
    showRetry: State<Boolean>,
    eventSink: LaunchViewModel,
    isLoading: State<Boolean>,
) {
    // Retry ボタン表示
    if (showRetry.value) {
        // Each click sends a forced Loading to eventSink. Nothing in this function hides the
        // button afterwards.
        filledButton(
            textRes = StringIds.retry,
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .size(
                        width = dimensionResource(DimenRes.splash_retry_button_width),
                        height = dimensionResource(DimenRes.splash_retry_button_height),
                    ),
            onClick = { eventSink.handleIntent(LaunchIntent.Loading(true)) },
        )
    }

    // Loading インジケータ
    if (isLoading.value) {
        // The same dimension gives both the width and the height, which keeps the spinner square.
        val loadingSize = dimensionResource(DimenRes.default_loading_size)
        // Anchored at the bottom center and lifted by bottom padding, so it stays clear of the
        // centered retry button's position.
        CircularLoadingIndicator(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = dimensionResource(DimenIds.dp_20)),
            indicatorSize = DpSize(loadingSize, loadingSize),
            loadingColor = AppColors.blueAccent,
        )
    }
}
