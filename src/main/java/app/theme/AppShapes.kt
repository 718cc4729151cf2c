/*
 * Builds the Material 3 corner shapes from dimension resources, read once when AppShapes is first
 * used.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp
import app.res.DimenIds
import app.resource.ResourceUtils

object AppShapes {
    /**
     * Shapes takes extraSmall, small, medium, large and extraLarge in this order. Each radius is a
     * dimension value divided by ResourceUtils.scaleStart, then used as dp.
     */
    val shapes = Shapes(
        RoundedCornerShape((ResourceUtils.getDimensionSafe(DimenIds.dp_4) / ResourceUtils.scaleStart).dp),
        RoundedCornerShape((ResourceUtils.getDimensionSafe(DimenIds.dp_8) / ResourceUtils.scaleStart).dp),
        RoundedCornerShape((ResourceUtils.getDimensionSafe(DimenIds.dp_16) / ResourceUtils.scaleStart).dp),
        RoundedCornerShape((ResourceUtils.getDimensionSafe(DimenIds.dp_24) / ResourceUtils.scaleStart).dp),
        RoundedCornerShape((ResourceUtils.getDimensionSafe(DimenIds.dp_32) / ResourceUtils.scaleStart).dp)
    )
}
