/*
 * Draws the top bar content below the status bar, fading it as the option model's progress grows,
 * and removes it once nearly transparent.
 */
package app.category.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.constraintlayout.compose.ConstraintLayout
import app.gesture.fixStatusBarPadding
import app.option.OptionModel

@Composable
fun showLoadingOverlay(state: OptionModel) {
    // Fades out as the progress grows and is hidden once nearly transparent
    val alpha = (1f - state.progress.fraction() * 1.5f).coerceIn(0f, 1f)
    // For example, a fraction of 0.4 gives 1 − 0.6 = 0.4 alpha, while any fraction of two thirds
    // or more gives 0 and skips drawing.
    if (alpha > 0.01) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().fixStatusBarPadding()
               .alpha(alpha)
        ) {
            TopBarContent(0, this).Content()
        }
    }
}
