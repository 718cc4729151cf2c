/*
 * Runs the launch-screen icon timeline: the splash icon fades in and holds, then fades out while
 * the replay icon fades in, and isVisible is raised once the replay icon has stayed fully shown
 * for a second.
 */
package app.replay.anim

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 再生成アニメーションシーケンス
 */
internal suspend fun CoroutineScope.ReplayAnimationSequence(
    splashAlpha: AnimationState<Float, AnimationVector1D>,
    replayAlpha: AnimationState<Float, AnimationVector1D>,
    isVisible: MutableState<Boolean>,
) {
    // Splash Icon 表示
    splashAlpha.animateTo(1f, tween(1000, easing = LinearEasing))
    // Keeps the splash icon fully opaque for 500 ms before the crossfade.
    delay(500)
    // Both children start in the receiver scope, so the two fades overlap and this function
    // returns without waiting for them.
    launch {
        // Splash Icon 非表示
        splashAlpha.animateTo(0f, tween(1000, easing = LinearEasing))
    }

    launch {
        // Replay Icon 表示
        replayAlpha.animateTo(1f, tween(1000, easing = LinearEasing))
        delay(1000)
        // Reached about 3500 ms after the start: 1000 fade-in, 500 hold, 1000 replay fade, 1000
        // wait.
        isVisible.value = true
    }
}
