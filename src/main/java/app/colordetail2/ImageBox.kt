/*
 * Draws a box with a drawable painted behind its content.
 */
package app.colordetail2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale

/** A box whose background is the drawable [res], scaled by [contentScale], holding [content]. */
@Composable
fun ImageBox(
    @DrawableRes res: Int,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.FillBounds,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit = {},
) {
    // The paint modifier sizes itself to the drawable unless the modifier sets a size, and
    // FillBounds stretches the image to the box without keeping its shape.
    Box(modifier.paint(loadPainter(res), contentScale = contentScale), contentAlignment, content = content)
}
