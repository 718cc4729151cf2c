/*
 * Builds faded header backgrounds from drawable resources, all loaded through loadPainter.
 * FadeBackground fills the screen with the header color and centers a full-width square holding a
 * cropped image, dimmed by alpha, with a gradient strip over its top. BackgroundBox layers caller
 * content over a fitted image. ScrollFadeBackground turns the OptionModel's scroll progress into
 * that alpha, so the image fades as scrolling advances.
 */
package app.colordetail2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import app.theme.AppColors
import app.res2.DimenRes
import app.res2.DrawableIds
import app.option.OptionModel

@Composable
fun FadeBackground(alpha: Float = 0.4f) {
    val bgColor = AppColors.primaryGreenVariant
    // With no start or end given, the gradient spans the height of the Spacer it paints:
    // solid header color at its top, transparent at its bottom.
    val gradient = Brush.verticalGradient(
        listOf(bgColor, AppColors.transparent)
    )
    Box(
        modifier = Modifier.fillMaxSize().background(bgColor),
        contentAlignment = Alignment.Center
    ) {
        // The square is as wide as the screen and centered in the tinted box; the cropped image
        // keeps its top edge visible because of Alignment.TopCenter.
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = loadPainter(DrawableIds.img_library_head),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().alpha(alpha),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop
            )
            // Declared after the Image so it draws over it, blending the image's top into the
            // solid header color across a resource-defined height.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(DimenRes.library_head_brush_height))
                    .align(Alignment.TopCenter)
                    .background(brush = gradient)
            )
        }
    }
}

@Composable
fun BackgroundBox(
    resId: Int,
    modifier: Modifier,
    alignment: Alignment = Alignment.Center,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = alignment
    ) {
        // Composed before content() so the content draws on top; Fit scales the whole image into
        // the box without cropping.
        Image(
            painter = loadPainter(resId),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        content()
    }
}

@Composable
fun ScrollFadeBackground(verticalScrollViewState: OptionModel) {
    // Alpha goes from 1 down to 0.4 as the scroll fraction grows
    FadeBackground((1f - (verticalScrollViewState.progress.fraction() * 1.5f).coerceAtMost(1f)) * 0.6f + 0.4f)
}
