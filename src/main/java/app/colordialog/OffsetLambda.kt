/*
 * Builds an IntOffset with x 0 and y equal to offsetPx minus offsetDp times
 * ResourceUtils.scaleStart, truncated to Int; for example 100, 10 and 2.5 give y 75.
 */
package app.colordialog

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.resource.ResourceUtils

public class OffsetLambda(
    private val offsetPx: Int,
    private val offsetDp: Float,
) : Function1<Density, IntOffset> {
    override fun invoke(p1: Density): IntOffset {
        val y = (offsetDp * ResourceUtils.scaleStart).toInt()
        return IntOffset(0, offsetPx - y)
    }
}
