package app.gesture

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

// Marks the state as pressed on the first down, and back to idle once the pointer is released or cancelled.
suspend fun AwaitPointerEventScope.pressAwait(pressedState: MutableState<PressState>) {
    // Each call waits for only one half of a press: a down while not pressed, otherwise the
    // release.
    if (pressedState.value != PressState.Pressed) {
        // A down already consumed by another handler still counts as a press.
        awaitFirstDown(requireUnconsumed = false)
        pressedState.value = PressState.Pressed
    } else {
        waitForUpOrCancellation(PointerEventPass.Main)
        pressedState.value = PressState.Idle
    }
}
