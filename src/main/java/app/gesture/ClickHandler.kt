/*
 * Click callback that flips the shared flag when a positive delay is set, then runs the wrapped
 * action.
 */
package app.gesture

import androidx.compose.runtime.MutableState

internal class ClickHandler(
    private val delays: Long,
    private val state: MutableState<Boolean>,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (delays > 0) state.value = !state.value
        onClick()
    }
}
