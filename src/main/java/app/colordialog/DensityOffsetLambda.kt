/*
 * Computes an IntOffset that moves a given point left and up by half the scaled size, so content
 * of that size centres on the point.
 */
package app.colordialog

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.resource.ResourceUtils

class DensityOffsetLambda(
    val size: Float,
    val offsetX: Int,
    val offsetY: Int
) :
    (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // Truncation happens before halving, e.g. size times scaleStart of 41.7 becomes 41, halves
        // to 20, so offsetX 50 yields 30.
        val resultX = offsetX - (size * ResourceUtils.scaleStart).toInt() / 2
        val resultY = offsetY - (size * ResourceUtils.scaleStart).toInt() / 2
        return IntOffset(resultX, resultY)
    }
}
