/*
 * Provides the screen's shared button composables: a circular icon button drawn through ImageBox,
 * and a rounded button filled with AppColors.primaryGradient that takes any BoxScope content.
 * filledButton is a thin wrapper that puts a text label into roundedBackgroundButton. Every button
 * routes its taps through pressScaleClickable, and only roundedBackgroundButton passes its own
 * duration and enabled values on to it.
 */
package app.colordetail2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.gesture.pressScaleClickable
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppColors

// duration and enabled are not read; the click modifier always gets 500L and true
@Composable
fun circleIconButton(
    @DrawableRes icon: Int,
    size: Float,
    onClick: () -> Unit,
    modifier: Modifier,
    duration: Long = 500L,
    enabled: Boolean = true
) {
    // The clip comes before size and the click modifier in the chain, so the circular shape bounds
    // both the drawable background and the clickable area. The icon sits centred with 3.dp
    // padding, so for size 40f the icon gets 34.dp of the 40.dp circle.
    ImageBox(
        res = DrawableIds.icon_circle_button,
        modifier = modifier.clip(CircleShape).size(size.dp)
            .pressScaleClickable(500L, enabled = true, onClick = {
                onClick()
            }),
        contentAlignment = Alignment.Center,
        content = {
            Image(loadPainter(icon), null, Modifier.padding(3.dp))
        }
    )
}

// duration and enabled are not read; the button always gets 500L and true
@Composable
fun filledButton(
    @StringRes textRes: Int,
    onClick: () -> Unit,
    modifier: Modifier,
    duration: Long = 500L,
    enabled: Boolean = true
) {
    // Always forwards 500L and true to roundedBackgroundButton, whatever the caller passed; the
    // text is the button's label inside the gradient.
    roundedBackgroundButton(onClick = onClick, modifier = modifier, duration = 500L, enabled = true, content = TextLambda(textRes, 1))
}

/**
 * This is the only button here that forwards its duration and enabled arguments to
 * pressScaleClickable. enabled has no default, so every caller must supply it.
 */
@Composable
fun roundedBackgroundButton(
    onClick: () -> Unit,
    modifier: Modifier,
    duration: Long = 500L,
    enabled: Boolean,
    content: @Composable BoxScope.() -> Unit
) {
    // pressScaleClickable is placed before the clip and background, so it wraps the whole box
    // rather than only the rounded shape. The gradient is painted inside the rounded-corner clip,
    // whose radius comes from DimenRes.default_button_round. The content lambda runs in this Box's
    // BoxScope, centred.
    Box(
        modifier = modifier
            .pressScaleClickable(duration, enabled = enabled, onClick = {
                onClick()
            })
            .clip(RoundedCornerShape(dimensionResource(DimenRes.default_button_round)))
            .background(AppColors.primaryGradient),
        contentAlignment = Alignment.Center,
        content = {
            content()
        }
    )
}
