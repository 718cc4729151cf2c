package ui.arc

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke

/** A ring: the full [trackColor] track with a [startColor]-[endColor] arc over it for [progress] (0..1). */
@Composable
fun ProgressArc(strokeWidth: Float, modifier: Modifier, startColor: Color, endColor: Color, trackColor: Color, progress: Float) {
    Canvas(modifier) {
        ProgressArcDraw(progress, trackColor, Stroke(strokeWidth, cap = StrokeCap.Round), startColor, endColor)(this)
    }
}
