/*
 * Holds the parameters of a progress arc so it can be drawn later by invoking the object, which
 * forwards all six unchanged to ProgressArc.
 */
package ui.arc

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ProgressArcComposable(
    private val strokeWidth: Float,
    private val modifier: Modifier,
    private val startColor: Color,
    private val endColor: Color,
    private val trackColor: Color,
    private val size:Float
) {
    @Composable
    operator fun invoke() {
        ProgressArc(strokeWidth, modifier, startColor, endColor, trackColor, size)
    }
}
