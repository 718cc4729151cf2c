/*
 * Fades the replay progress value to zero over 1200 ms, then sends a Replay intent and clears
 * showReplay. This happens only when showRetry and isVisible are both true; otherwise it returns
 * at once.
 */
package app.replay.anim

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.splash.LaunchIntent
import app.splash.LaunchViewModel

internal suspend fun ReplayHideAnimation(
    replayProgress: AnimationState<Float, AnimationVector1D>,
    eventSink: LaunchViewModel,
    showRetry: State<Boolean>,
    isVisible: MutableState<Boolean>,
    showReplay: MutableState<Boolean>,
) {
    if (showRetry.value && isVisible.value) {
        replayProgress.animateTo(0f, tween(1200, easing = LinearEasing))
        // animateTo suspends until the fade ends, so the intent is sent only after the full fade.
        // If the fade is cancelled, this step and the flag change are skipped.
        eventSink.handleIntent(LaunchIntent.Replay)
        // 表示フラグをfalseにする
        showReplay.value = false
    }
}
