/*
 * Supplies the keyframe configuration for a Float keyframes animation. Invoking it copies the
 * duration and delay onto the config, then places keyframes at equal time and value intervals from
 * 0f to 1f. Callers pass an instance to keyframes(), which calls it while building the spec.
 */
package animation

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.KeyframesSpec

// Splits the animation into `steps` evenly spaced keyframes, all using the same easing.
internal class KeyframesSpecBuilder(
    val durationMillis: Int,
    val delayMillis: Int,
    val easing: Easing,
    val steps: Int
) : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    val startFraction: Float = 0f
    val endFraction: Float = 1f
    override fun invoke(spec: KeyframesSpec.KeyframesSpecConfig<Float>) {
        spec.durationMillis = durationMillis
        spec.delayMillis = delayMillis
        spec.run { startFraction at 0 using easing }
        // Only 1 to 4 steps add keyframes past the start; any other count leaves just the 0f
        // keyframe at time 0.
        when (steps) {
            1 -> spec.run { endFraction at durationMillis using easing }
            2 -> {
                val quarterMillis: Int = durationMillis / steps
                val quarterFraction: Float = endFraction / steps
                spec.run { quarterFraction at quarterMillis using easing }
                spec.run { endFraction at durationMillis using easing }
            }

            3 -> {
                // Integer division truncates. With durationMillis 1000 and steps 3, the inner
                // keyframes land at 333 and 666 ms with values of about 0.333f and 0.667f, and the
                // last keyframe is pinned to the full 1000 ms.
                val quarterMillis: Int = durationMillis / steps
                val quarterFraction: Float = endFraction / steps
                spec.run { quarterFraction at quarterMillis using easing }
                spec.run { quarterFraction * 2 at quarterMillis * 2 using easing }
                spec.run { endFraction at durationMillis using easing }
            }

            4 -> {
                val quarterMillis: Int = durationMillis / steps
                val quarterFraction: Float = endFraction / steps
                spec.run { quarterFraction at quarterMillis using easing }
                spec.run { quarterFraction * 2 at quarterMillis * 2 using easing }
                spec.run { quarterFraction * 3 at quarterMillis * 3 using easing }
                spec.run { endFraction at durationMillis using easing }
            }
        }
    }
}
