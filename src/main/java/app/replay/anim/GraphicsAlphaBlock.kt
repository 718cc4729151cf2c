/*
 * Copies the current value of an animated alpha state into a graphics layer's alpha each time the
 * layer block runs.
 */
package app.replay.anim

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

private class GraphicsAlphaBlock(
    private val kind: Int,
    private val alpha: AnimationState<Float, AnimationVector1D>,
) : (GraphicsLayerScope) -> Unit {
    /**
     * Reading alpha.value here, inside the layer block, ties the layer to the animation's frames.
     */
    override fun invoke(scope: GraphicsLayerScope) {
        when (kind) {
            0 -> scope.alpha = alpha.value
            1 -> scope.alpha = alpha.value
            else -> scope.alpha = alpha.value
        }
    }
}
