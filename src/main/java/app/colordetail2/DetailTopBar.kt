/*
 * Draws a bar for the finished page while its picture is missing: a back icon at the start and a
 * title in the middle, in a row of fixed height below the status-bar padding. A plain empty box
 * fills the page's place.
 */
package app.colordetail2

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
import app.gesture.clickableWithDelay
import app.gesture.fixStatusBarPadding
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppTypography

/** The finished page's bar while its picture is not there yet: back icon and a plain title. */
@Composable
fun DetailTopBar(title: String, onBack: () -> Unit) {
    Box(Modifier.fixStatusBarPadding().fillMaxWidth().height(dimensionResource(DimenRes.top_bar_height))) {
        // Taps go through clickableWithDelay before onBack runs.
        Image(
            painter = loadPainter(DrawableIds.icon_back),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterStart)
                .padding(start = dimensionResource(DimenRes.top_bar_icon_start))
                .size(dimensionResource(DimenRes.top_bar_icon_size))
                .clickableWithDelay { onBack() }
        )
        // The title keeps whiteTitleTextStyle as it is, with no font size from a dimension as
        // HeaderBar sets.
        Text(title, Modifier.align(Alignment.Center), style = AppTypography.whiteTitleTextStyle)
    }
}

/** Fills the page's place while there is nothing to show. */
@Composable
fun DetailPlaceholder(modifier: Modifier) {
    // With no content, the box takes only the size its modifier gives it.
    Box(modifier)
}
