/*
 * Draws a page's top bar with its title taken from a string resource. The back icon sits at the
 * start and the title in the middle, and both sit in a row of fixed height below the status-bar
 * padding.
 */
package app.colordetail2

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.gesture.clickableWithDelay
import app.gesture.fixStatusBarPadding
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppTypography
import app.util.AdCallbacks

/** A page's top bar: the back icon at the start, the title in the middle. */
@Composable
fun HeaderBar(@StringRes title: Int, onBack: () -> Unit) {
    // The status-bar padding comes before the height, so the total height is the padding plus the
    // bar height.
    Box(
        modifier = Modifier.fixStatusBarPadding().fillMaxWidth()
            .height(dimensionResource(DimenRes.top_bar_height))
    ) {
        // Taps on the back icon go through clickableWithDelay before onBack runs.
        Image(
            painter = loadPainter(DrawableIds.icon_back),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterStart)
                .padding(start = dimensionResource(DimenRes.top_bar_icon_start))
                .size(dimensionResource(DimenRes.top_bar_icon_size))
                .clickableWithDelay { onBack() }
        )
        // The text size comes from a dimension that is turned into sp, which overrides the size in
        // the base style.
        Text(
            text = stringResource(title),
            modifier = Modifier.align(Alignment.Center),
            style = AppTypography.whiteTitleTextStyle.copy(
                fontSize = AdCallbacks.toSp(dimensionResource(DimenRes.top_bar_text_size))
            )
        )
    }
}
