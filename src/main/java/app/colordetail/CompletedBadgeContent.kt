/*
 * Supplies an AnimatedVisibilityScope content lambda that draws a ColorDetail's image filling its
 * container, clipped to rounded corners.
 */
package app.colordetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import app.colordetail2.ColorDetailImage
import com.melnelia.faircolor.R
import com.melnelia.faircolor.model.ColorDetail

/**
 * Returns the lambda instead of drawing, so callers can hand it to animated visibility; the corner
 * radius is read from a dimension resource during composition.
 */
internal fun CompletedBadgeContent(
    detail: ColorDetail,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    ColorDetailImage(
        detail = detail,
        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(
            dimensionResource(R.dimen.completed_paint_bg_round))),
    )
}
