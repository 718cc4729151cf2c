/*
 * Resets the given Animatable to 0, then animates it to 1 over 500 ms with linear easing,
 * suspending until it finishes.
 */
package app.colordialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun FadeInAnimation(progress: Animatable<Float, AnimationVector1D>) {
    progress.snapTo(0f)
    progress.animateTo(
        1f,
        animationSpec = tween(500, easing = LinearEasing)
    )   // 渐显动画
}
