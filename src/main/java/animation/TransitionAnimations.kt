/*
 * Builds a looping Float animation on a shared InfiniteTransition that eases from 0f to 1f and
 * back, using a single-step KeyframesSpecBuilder wrapped in an infinite repeatable spec.
 */
package animation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

private val easeInOutEasing = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)

@Composable
fun rememberRepeatingTransitionState(
    transition: InfiniteTransition,
    durationMillis: Int,
    delayMillis: Int = 0
): State<Float> {
    // Reverse mode plays 0f to 1f, then 1f back to 0f.
    val repeatMode: RepeatMode = RepeatMode.Reverse
    val easing = FastOutSlowInEasing
    // The delay is passed as 0 here because it is applied once through StartOffset below, instead
    // of before every repetition.
    val builder = remember(durationMillis, easing) {
        KeyframesSpecBuilder(
            durationMillis,
            0,
            easing,
            1
        )
    }
    val spec = keyframes(builder)
    return transition.animateFloat(
        0f,
        1f,
        InfiniteRepeatableSpec(spec, repeatMode, StartOffset(delayMillis)),
        ""
    )
}
