/*
 * Draw callback that paints a full ring in color as the track. It then overlays a clockwise arc
 * that starts at the top and covers the progress share of the ring, stroked with a sweep gradient
 * that runs from startColor to endColor on the far side and back.
 */
package ui.arc

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform

class ProgressArcDraw(
    private val progress: Float,
    private val color: Color,
    private val stroke: Stroke,
    private val startColor: Color,
    private val endColor: Color,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // Example: a progress of 0.25 gives a 90-degree sweep, from 12 o'clock to 3 o'clock; a
        // progress of 1 gives the full ring.
        val sweepAngle = 360f * progress
        // 底层圆环
        val padding = stroke.width / 2
        val topLeft = Offset(padding, padding)
        // The ring is inset by half the stroke so the stroke stays inside the canvas. For a 200 by
        // 200 canvas with stroke 20, the ring is 180 square, placed at (10, 10).
        val arcSize = Size(
            scope.size.minDimension - padding * 2,
            scope.size.minDimension - padding * 2
        )
        scope.drawArc(
            color = color,
            startAngle = 270f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = stroke
        )

        // 渐变进度圆弧
        val arcStroke = stroke.width
        val arcPadding = arcStroke / 2
        val diameter = scope.size.minDimension - 2 * arcPadding  // 圆环直径

        // 使用 sweepGradient 实现圆环渐变
        val gradientBrush = Brush.sweepGradient(
            colorStops = *arrayOf(
                0f to startColor,
                0.5f to endColor,
                1f to startColor
            )
        )

        // 旋转画布，让渐变起点与进度起点对齐
        scope.withTransform({
            // After this turn about the center, angle 0 of both the arc and the gradient points to
            // 12 o'clock. So startAngle 360 starts the arc at the top, like the track's 270, and
            // startColor begins where the progress begins.
            rotate(-90f, pivot = scope.center)  // 旋转画布-90度
        }) {
            // 绘制进度圆弧
            drawArc(
                brush = gradientBrush,
                startAngle = (270f) + 90,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = Offset(arcPadding, arcPadding),
                size = Size(diameter, diameter),
                alpha = 1f,
                style = stroke
            )
        }


    }
}
