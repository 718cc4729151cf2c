/*
 * Runs one pressAwait state transition inside a pointer event scope per call.
 */
package app.gesture

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.pressGesture(pressedState: MutableState<PressState>) {
    awaitPointerEventScope { pressAwait(pressedState) }
}
