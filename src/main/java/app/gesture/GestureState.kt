/*
 * End-of-gesture callback. It calls onDelayed only when elapsed is positive, then calls
 * onReleased, cancel and finish in that order, and sets state to 1.
 */
package app.gesture

import app.touch.GestureState
import kotlin.jvm.internal.Ref

internal class GestureEndHandler(
    private val elapsed: Ref.LongRef,
    private val gestureState: GestureState,
    private val time: Long
) : () -> Unit {
    override fun invoke() {
        if (elapsed.element > 0L) gestureState.onDelayed(time)
        gestureState.onReleased(time)
        gestureState.cancel()
        gestureState.finish()
        gestureState.state = 1
    }
}
