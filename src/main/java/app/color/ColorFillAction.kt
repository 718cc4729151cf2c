/*
 * Maps a tapped point onto a bitmap and finds the region of the given colour there. If a region is
 * found, it posts a RegionFoundTask to the ColorView, carrying the region and the original,
 * unadjusted point.
 */
package app.color

import android.graphics.Bitmap
import android.graphics.Point

import app.fill.FillHelper

import com.melnelia.color.view.ColorView

class ColorFillAction (
    private val point: Point,
    private val color: Int,
    private val scale: Float,
    private val filledPixels:List<*>,
    private val bitmap:Bitmap?,
    private val view: ColorView,
) : () -> Unit {
    override fun invoke() {
        var realX = point.x
        var realY = point.y
        val fillPixelSet = filledPixels
        var fillArea: Int = 0

        if (bitmap != null) {
            val scaleRatio = if (scale < 1.0f) 1.0f else scale
            val width = bitmap.width
            val height = bitmap.height
            // Edge offset shrinks as the scale grows
            val thresh = (51 - 30 * ((scaleRatio - 1) / 14.056f)).toInt()
            if (realX < 0) {
                realX += thresh
            } else if (realX >= width) {
                realX -= thresh
            }
            if (realY < 0) {
                realY += thresh
            } else if (realY >= height) {
                realY -= thresh
            }
            if (FillHelper.isInBounds(bitmap,realX,realY)) {
                System.currentTimeMillis()
                val targetColor = color
                fillArea = FillHelper.findRegion(bitmap,realX,realY,targetColor)
                // A result that is zero, or that is absent from filledPixels, falls back to a
                // search around the point.
                if (fillArea == 0 || !FillHelper.isRegionInList(fillArea,fillPixelSet)) {
                    fillArea = FillHelper.searchRegion(realX,realY,targetColor,bitmap, 1, thresh,fillPixelSet)
                    System.currentTimeMillis()
                }
            }
        }

        if (fillArea != 0) {
            view.post(RegionFoundTask(view,fillArea,point))
        }
    }
}
