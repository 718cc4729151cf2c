/*
 * Callable that attaches a RewardHintTrigger to `l.c` and activates it with a scene name picked by
 * `type`; nothing happens when `l.c` is null.
 */
package app.color.ui

import androidx.compose.runtime.MutableState
import app.colordetail2.AnimatedTipsState
import com.moloco.sdk.internal.publisher.nativead.l

class RewardHintRegistrar(
    private val visibleState: MutableState<Boolean>,
    private val scheduler: AnimatedTipsState,
    private val viewModel: PaintViewModel,
    private val type: Int,
) : () -> Unit {
    override fun invoke() {
        val tracker = l.c
        when (type) {
            0 -> {
                if (tracker != null) {
                    // The trigger gets 0 so that its close handler checks for the same
                    // "hint_popped" scene used here.
                    tracker.rewardedAd = RewardHintTrigger(visibleState, tracker, scheduler, viewModel, 0)
                    tracker.activate("hint_popped")
                }
            }
            else -> {
                // Every type other than 0 maps to trigger type 1 and "ngift", so the trigger's
                // "hint_zoomIn" branch is never reached from this class.
                if (tracker != null) {
                    tracker.rewardedAd = RewardHintTrigger(visibleState, tracker, scheduler, viewModel, 1)
                    tracker.activate("ngift")
                }
            }
        }
    }
}
