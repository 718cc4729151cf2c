/*
 * Draws a box shadow from a shape, color, blur, spread and offset around or inside composable
 * content. An outer shadow goes under the content. An inset shadow goes over it, clipped to the
 * shape and drawn into a layer whose filter inverts alpha, so color remains only where the shifted
 * shape does not cover. A single save and restore brackets the clip, layer and translation.
 */
package app.gesture

import android.graphics.BlurMaskFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import android.graphics.Paint as NativePaint

internal class BoxShadowDrawer(
    private val inset: Boolean,
    private val color: Color,
    private val blurRadius: Dp,
    private val spread: Dp,
    private val shape: Shape,
    private val offset: DpOffset
) : (CacheDrawScope) -> DrawResult {

    /**
     * All work sits inside onDrawWithContent, so the paint, outline and clip are rebuilt on every
     * draw rather than cached.
     */
    override fun invoke(cacheScope: CacheDrawScope): DrawResult = cacheScope.onDrawWithContent {
        if (inset) drawContent()

        val canvas = drawContext.canvas
        val argb = color.toArgb()

        val blur = blurRadius.value
        // The blur mask is added only for a finite, nonzero radius.
        val hasBlur = !blur.isInfinite() && !blur.isNaN() && blur != 0f
        val paint = Paint().apply {
            asFrameworkPaint().apply {
                if (hasBlur) {
                    val radius = blurRadius.toPx()
                    maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
                }
                color = argb
            }
        }

        var spreadPx = spread.toPx()
        // Negating spread for inset shrinks the shape instead of growing it. At density 1 with a
        // 100x100 box and spread 10dp, outer gives a 120x120 shape shifted by -10, and inset gives
        // 80x80 shifted by +10, so both stay centered before the offset.
        if (inset) spreadPx = -spreadPx

        val hasSpread = spreadPx != 0f
        val shadowDensity = Density(density, fontScale)
        val shadowSize = if (hasSpread) {
            size.run {
                copy(width = width + spreadPx * 2f, height = height + spreadPx * 2f)
            }
        } else {
            size
        }

        val outline = shape.createOutline(shadowSize, layoutDirection, shadowDensity)

        val nativeCanvas = canvas.nativeCanvas
        // Saved before any clip or layer, so one restoreToCount undoes the clip, the layer and the
        // translation together.
        val saveCount = nativeCanvas.save()

        if (inset) {
            // The clip follows the element's own size, not the spread size. Without spread the two
            // outlines are the same, so the first is reused.
            val generic = if (hasSpread) shape.createOutline(size, layoutDirection, shadowDensity) else outline

            when (generic) {
                is Outline.Generic -> {
                    canvas.clipPath(generic.path, ClipOp.Intersect)
                }

                is Outline.Rectangle -> {
                    canvas.clipRect(generic.rect, ClipOp.Intersect)
                }

                is Outline.Rounded -> {
                    val path = Path()
                    path.addRoundRect(generic.roundRect, Path.Direction.CounterClockwise)
                    canvas.clipPath(path, ClipOp.Intersect)
                }
            }

            val tmpBounds = generic.bounds

            // Inverts the layer's alpha against the shadow color's alpha
            val layerPaint = NativePaint()
            layerPaint.colorFilter = ColorMatrixColorFilter(
                ColorMatrix(
                    floatArrayOf(
                        1f, 0f, 0f, 0f, 0f,
                        0f, 1f, 0f, 0f, 0f,
                        0f, 0f, 1f, 0f, 0f,
                        0f, 0f, 0f, -1f, 255.0f * color.alpha
                    )
                )
            )

            // Shadow drawing after this goes into the layer. On restore the filter maps alpha a to
            // 255 times color alpha minus a. With color alpha 0.5, an uncovered pixel becomes
            // 127.5 and a covered one becomes 0.
            nativeCanvas.saveLayer(
                tmpBounds.left, tmpBounds.top, tmpBounds.right, tmpBounds.bottom,
                layerPaint
            )
        }

        // Undoes the spread shift, since the resized outline starts at the origin, then applies
        // the offset.
        canvas.translate(offset.x.toPx() - spreadPx, offset.y.toPx() - spreadPx)

        when (outline) {
            is Outline.Rectangle -> {
                canvas.drawRect(outline.rect, paint)
            }

            is Outline.Rounded -> {
                // A simple round rect has one radius at every corner, so the bottom-left radius
                // stands for all. Others need a path.
                val roundRectPath = if (outline.roundRect.isSimple) null else Path().apply { addRoundRect(outline.roundRect) }
                if (roundRectPath != null) {
                    canvas.drawPath(roundRectPath, paint)
                } else {
                    val roundRect = outline.roundRect
                    canvas.drawRoundRect(
                        left = roundRect.left,
                        top = roundRect.top,
                        right = roundRect.right,
                        bottom = roundRect.bottom,
                        radiusX = roundRect.bottomLeftCornerRadius.x,
                        radiusY = roundRect.bottomLeftCornerRadius.y,
                        paint = paint
                    )
                }
            }

            is Outline.Generic -> {
                canvas.drawPath(outline.path, paint)
            }
        }

        // For inset, restoring composites the layer through its filter and drops the clip before
        // anything else is drawn.
        nativeCanvas.restoreToCount(saveCount)

        if (!inset) drawContent()
    }
}
