/*
 * Draws the current bitmap through ShimmerOverlay in a box centered in the parent. The box is
 * sized from sizeState, with the pixel size converted to dp using the current density. Because
 * both states are read during composition, the content recomposes whenever the size or the bitmap
 * changes, and clipToBounds keeps the overlay from drawing outside that box.
 */
package app.wave

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize

@Composable
internal fun BoxScope.WaveProgressContent(
    sizeState: MutableState<IntSize>,
    bitmapState: MutableState<Bitmap>,
) {
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .width(with(density) { sizeState.value.width.toDp() })
            .height(with(density) { sizeState.value.height.toDp() })
            .align(Alignment.Center)
            .clipToBounds()
    ) {
        ShimmerOverlay(
            bitmap = bitmapState.value,
        )
    }
}
