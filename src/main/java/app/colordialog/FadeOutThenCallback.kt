/*
 * Waits five seconds, animates the progress down to 0 over 500 ms, then calls onComplete. If the
 * coroutine is cancelled during either suspension, onComplete is skipped.
 */
package app.colordialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun FadeOutThenCallback(
    progress: Animatable<Float, AnimationVector1D>,
    onComplete: () -> Unit
) {
    delay(5000)  // 等待5秒
    progress.animateTo(0f, animationSpec = tween(500, easing = LinearEasing))
    onComplete()
}
