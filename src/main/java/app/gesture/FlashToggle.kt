/*
 * Waits delays milliseconds and flips the flag back, but only if it is true when the effect
 * starts.
 */
package app.gesture

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.flashToggle(
    delays: Long,
    flashing: MutableState<Boolean>
) {
    if (flashing.isPressed) {
        delay(delays)
        flashing.value = !flashing.isPressed
    }
}
