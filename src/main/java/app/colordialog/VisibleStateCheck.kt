/*
 * Reports whether the AnimatedVisibility transition has settled in Visible, for use as a
 * derivedStateOf calculation; both index branches run the same check, so index never changes the
 * result.
 */
package app.colordialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState

class VisibleStateCheck(
    private val index: Int,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return when (index) {
            0 -> animatedVisibilityScope.transition.currentState == EnterExitState.Visible
            else -> animatedVisibilityScope.transition.currentState == EnterExitState.Visible
        }
    }
}
