/*
 * Waits delays milliseconds and flips the flag back, but only if it is true when the effect
 * starts.
 */
package app.gesture

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.pressToggle(
    delays: Long,
    toggled: MutableState<Boolean>
) {
    if (toggled.isHighlighted) {
        delay(delays)
        toggled.value = !toggled.isHighlighted
    }
}
