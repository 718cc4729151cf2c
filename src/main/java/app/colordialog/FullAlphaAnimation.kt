/*
 * Suspends while the shared alpha Animatable fades linearly to fully opaque 1.0 over 350 ms; a
 * later animateTo on the same Animatable cancels it.
 */
package app.colordialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

class FullAlphaAnimation(private val alpha: Animatable<Float, AnimationVector1D>) {
    suspend operator fun invoke() {
        val animationSpec = tween<Float>(durationMillis = 350, easing = LinearEasing)
        alpha.animateTo(1.0f, animationSpec)
    }
}
