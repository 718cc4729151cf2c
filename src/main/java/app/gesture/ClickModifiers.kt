/*
 * Builds Modifier extensions for box shadows, click handling and status bar padding.
 * clickableByType maps a ClickType to one click wrapper and then stacks an extra tap pointer input
 * on top. pressScaleClickable combines three pieces: a scale animated in a graphics layer, the
 * delayed click wrapper, and a restartable press gesture that moves a shared pressed state between
 * Idle and Pressed. debouncedClickable and clickableWithDelay both build DelayedClickable. They
 * differ in its first argument and in which values the caller may set.
 */
package app.gesture

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.resource.RowHeights

fun Modifier.boxShadow(
    blurRadius: Float,
    color: Color = Color.Black.copy(alpha = 0.45f),
    shape: Shape = RectangleShape,
): Modifier {
    val spread = 0f
    // The clip is applied after the drawing modifier, so it clips content drawn later but not the
    // shadow that drawWithCache draws. Spread and offset stay at zero.
    return drawWithCache(BoxShadowDrawer(false, color, blurRadius.dp, spread.dp, shape, DpOffset.Zero)).clip(shape)
}

fun Modifier.clickableByType(
    clickType: ClickType,
    pressedScale: Float = 0.7f,
    onClick: () -> Unit,
): Modifier {
    // Delayed and NoRipple share one wrapper, as do PressScale and Scale.
    val withClickable = when (clickType) {
        ClickType.Basic -> clickable { onClick() }
        ClickType.Delayed, ClickType.NoRipple -> clickableWithDelay(onClick = onClick)
        ClickType.PressScale, ClickType.Scale -> pressScaleClickable(pressedScale = pressedScale, onClick = onClick)
        ClickType.Protected -> debouncedClickable(onClick = onClick)
    }
    // Keyed on Unit, so this gesture block starts once and is not restarted on recomposition, even
    // if onClick changes.
    return withClickable.pointerInput(Unit) { pointerTapLauncher(-1f, onClick) }
}

fun Modifier.debouncedClickable(
    onClick: () -> Unit,
): Modifier {
    // Like clickableWithDelay, but with first argument 0, a fixed 500 ms and enabled always true.
    return composed(factory = DelayedClickable(0, 500L, onClick, true))
}

fun Modifier.clickableWithDelay(
    delayMillis: Long = 500,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier {
    return composed(factory = DelayedClickable(1, delayMillis, onClick, enabled))
}

fun Modifier.pressScaleClickable(
    durationMs: Long = 500,
    pressedScale: Float = 0.7f,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    // The pointerInput below is keyed on this value, so each change restarts pressGesture. One run
    // waits for a down and sets Pressed, and the next waits for up or cancel and sets Idle.
    val pressedState = remember { mutableStateOf(PressState.Idle) }
    // Targets pressedScale (0.7 by default) while pressed and 1.0 otherwise.
    val scaleState = animateFloatAsState(
        targetValue = if (pressedState.value == PressState.Pressed) pressedScale else 1.0f,
        label = "",
    )
    val scaleAction = remember(scaleState) { PressScaleLambda(scaleState, 0) }

    // The layer block reads the animated value, so each frame only updates scaleX and scaleY
    // instead of recomposing.
    this
        .graphicsLayer(scaleAction)
        .clickableWithDelay(durationMs, enabled, onClick)
        .pointerInput(pressedState.value) { pressGesture(pressedState) }
}

fun Modifier.fixStatusBarPadding(): Modifier {
    val zero = 0f
    // Converts pixels to dp. For example, 72 px at density 3 gives 24 dp of top padding.
    val top = RowHeights.statusBarHeightPx / RowHeights.density + zero
    return padding(zero.dp, top.dp, zero.dp, zero.dp)
}
