/*
 * Builds a composable Modifier extension that makes an element clickable and, when delays is
 * positive, blocks clicks for that many milliseconds after each one. Each branch keeps a
 * remembered Boolean flag. ClickHandler flips that flag on click, and the flag disables clicking
 * while it is true. Its change relaunches an effect that waits and flips it back. Kind 0 uses the
 * default clickable, and any other kind passes its own interaction source and a null indication.
 */
package app.gesture

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal fun DelayedClickable(
    kind: Int,
    delays: Long,
    onClick: () -> Unit,
    enabled: Boolean
): @Composable Modifier.() -> Modifier = {
    when (kind) {
        0 -> {
            val toggled = remember { mutableStateOf(false) }

            // Keyed on the flag, so each flip cancels any pending wait and starts a new one. The
            // wait only acts while the flag is true.
            if (delays > 0) LaunchedEffect(toggled.isHighlighted) {
                pressToggle(delays, toggled)
            }

            val clickEnabled = enabled && !toggled.isHighlighted
            // Remembered per delays and onClick, so recompositions reuse one handler until either
            // changes.
            val onClick = remember(delays, onClick) {
                ClickHandler(delays, toggled, onClick)
            }
            clickable(clickEnabled, onClick = onClick)
        }
        else -> {
            val flashing = remember { mutableStateOf(false) }

            if (delays > 0) LaunchedEffect(flashing.isPressed) {
                flashToggle(delays, flashing)
            }

            val clickEnabled = enabled && !flashing.isPressed
            val interactionSource = remember { MutableInteractionSource() }
            val onClick = remember(delays, onClick) {
                ClickHandler(delays, flashing, onClick)
            }
            clickable(interactionSource, null, clickEnabled, onClick = onClick)
        }
    }
}

internal inline val MutableState<Boolean>.isHighlighted: Boolean
    get() = value

internal inline val MutableState<Boolean>.isPressed: Boolean
    get() = value
