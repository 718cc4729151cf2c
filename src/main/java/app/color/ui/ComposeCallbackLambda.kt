/*
 * Runs one of three composables chosen by kind, with the stored state, modifier and flags: 0 runs
 * DetailIcons.PlayIcon, 1 runs DetailIcons.ZoomIcon, and any other value runs
 * TipsAnimations.ProgressRing.
 */
package app.color.ui

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import app.colordialog.TipsAnimations

class ComposeCallbackLambda(
    val state: State<*>,
    val modifier: Modifier,
    val changedFlags: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Each branch ORs 1 into the stored flags before updateChangedFlags, and the changed
            // argument is not used.
            0 -> DetailIcons.PlayIcon(state, modifier, composer, updateChangedFlags(changedFlags or 1))
            1 -> DetailIcons.ZoomIcon(state, modifier, composer, updateChangedFlags(changedFlags or 1))
            else -> TipsAnimations.ProgressRing(
                state as InfiniteTransition.TransitionAnimationState<*, *>, modifier, composer,
                updateChangedFlags(changedFlags or 1))
        }

    }
}
