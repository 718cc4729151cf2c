package app.colordetail2

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import app.gesture.clickableWithDelay

/**
 * A drawn on/off switch: a rounded track ([checkedTrackColor] / [uncheckedTrackColor]) with an
 * outline of [strokeWidth] and a round thumb that slides to the end when [checked]. The thumb sits
 * [thumbPadding] inside the track. [onCheckedChange] is null when the row around it takes the click;
 * a null border colour draws the outline in the track colour.
 */
@Composable
fun AppSwitch(
    checked: Boolean,
    modifier: Modifier,
    thumbPadding: Dp,
    width: Dp,
    height: Dp,
    checkedThumbColor: Color,
    uncheckedThumbColor: Color,
    checkedTrackColor: Color,
    uncheckedTrackColor: Color,
    strokeWidth: Dp,
    onCheckedChange: ((Boolean) -> Unit)?,
    checkedBorderColor: Color?,
    uncheckedBorderColor: Color?
) {
    val thumbOffset by animateDpAsState(if (checked) width - height else Dp(0f), label = "switch")
    val clickModifier = if (onCheckedChange != null) Modifier.clickableWithDelay { onCheckedChange(!checked) } else Modifier
    Canvas(modifier.size(width, height).then(clickModifier)) {
        val radius = size.height / 2
        val track = if (checked) checkedTrackColor else uncheckedTrackColor
        drawRoundRect(track, cornerRadius = CornerRadius(radius))
        val border = (if (checked) checkedBorderColor else uncheckedBorderColor) ?: track
        drawRoundRect(border, cornerRadius = CornerRadius(radius), style = Stroke(strokeWidth.toPx()))
        val thumbRadius = radius - strokeWidth.toPx() - thumbPadding.toPx()
        drawCircle(
            if (checked) checkedThumbColor else uncheckedThumbColor,
            thumbRadius,
            Offset(thumbOffset.toPx() + radius, radius)
        )
    }
}
