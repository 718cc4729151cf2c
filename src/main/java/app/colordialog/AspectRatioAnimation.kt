/*
 * Suspends while the Animatable runs linearly for 500 ms to fromValue divided by toValue; another
 * animateTo on it cancels this one.
 */
package app.colordialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

class AspectRatioAnimation(
    private val alpha: Animatable<Float, AnimationVector1D>,
    private val fromValue: Float,
    private val toValue: Float,
) {
    suspend operator fun invoke() {
        // Example: fromValue 3f and toValue 4f give 0.75f.
        val targetValue = fromValue / toValue
        val animationSpec = tween<Float>(durationMillis = 500, easing = LinearEasing)
        alpha.animateTo(targetValue, animationSpec)
    }
}
