package app.fill

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Hit tests on the region map: each pixel's red channel is its colour group, green * 256 + blue
 * its region (0 on outlines and background). A found region is reported as its map colour.
 */
object FillHelper {
    fun isInBounds(bitmap: Bitmap, x: Int, y: Int): Boolean = x >= 0 && y >= 0 && x < bitmap.width && y < bitmap.height

    /** The map colour at (x, y) when it is a region of [group], else 0. */
    fun findRegion(bitmap: Bitmap, x: Int, y: Int, group: Int): Int {
        val color = bitmap.getPixel(x, y) or (0xFF shl 24)
        return if (regionOf(color) != 0 && Color.red(color) == group) color else 0
    }

    /** Whether the region of map colour [color] is one of [regions] (region ids). */
    fun isRegionInList(color: Int, regions: List<*>): Boolean = regions.contains(regionOf(color))

    /**
     * Looks around (x, y) in growing square rings, [step] pixels apart, up to [radius], for a pixel
     * of [group] whose region is in [regions]; returns its map colour, or 0.
     */
    fun searchRegion(x: Int, y: Int, group: Int, bitmap: Bitmap, step: Int, radius: Int, regions: List<*>): Int {
        var r = step
        while (r <= radius) {
            for (dy in -r..r step step) {
                for (dx in -r..r step step) {
                    if (maxOf(kotlin.math.abs(dx), kotlin.math.abs(dy)) != r) continue
                    val px = x + dx
                    val py = y + dy
                    if (!isInBounds(bitmap, px, py)) continue
                    val color = findRegion(bitmap, px, py, group)
                    if (color != 0 && isRegionInList(color, regions)) return color
                }
            }
            r += step
        }
        return 0
    }

    private fun regionOf(color: Int): Int = Color.green(color) * 256 + Color.blue(color)
}
