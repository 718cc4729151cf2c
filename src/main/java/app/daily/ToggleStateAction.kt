/*
 * Flips a shared boolean state and then sets knownDirty on the inline constraint set, so that set
 * is marked as changed.
 */
package app.daily

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class ToggleStateAction(private val index: Int,
                                  private val toggleState: MutableState<Boolean>,
                                  private val dsl: ConstraintSetForInlineDsl): Function0<Unit> {

    override fun invoke() {
        toggleState.value = !toggleState.value
        dsl.knownDirty = true
    }
}
