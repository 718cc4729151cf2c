/*
 * Passes its wave settings unchanged to ShimmerBox. It wraps the caller's content in an extra Box
 * so that the content runs with a BoxScope receiver.
 */
package app.wave

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun WaveProgressComposable(
    modifier: Modifier,
    foreDrawType: ShimmerBrush,
    backDrawType: ShimmerBrush,
    progress: Float,
    amplitude: Float,
    velocity: Float,
    content: @Composable BoxScope.() -> Unit
) {
    ShimmerBox(
        modifier = modifier,
        foreDrawType = foreDrawType,
        backDrawType = backDrawType,
        progress = progress,
        amplitude = amplitude,
        velocity = velocity,
        content = { Box { content() } },
    )
}
