/*
 * Shows content in a Compose Dialog window and animates it in and out. The properties object sets
 * the window flags, where the content sits and how long its animation runs. The window stays up as
 * long as the caller composes this; visible only drives the content's animation.
 */
package app.colordetail2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A dialog window whose content slides in while [visible] is true (callers flip it after the first
 * composition so the enter animation runs); [onDismiss] runs on back or a tap outside.
 */
@Composable
fun DialogSurface(
    modifier: Modifier = Modifier,
    visible: Boolean,
    properties: DialogWindowProperties,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Only four window flags are passed on to the Dialog; the direction and the animation duration
    // are used inside it.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = properties.dismissOnClickOutside,
            securePolicy = properties.securePolicy,
            usePlatformDefaultWidth = properties.platformDefaultWidth,
            decorFitsSystemWindows = properties.decorFitsSystemWindows
        )
    ) {
        // Each ContentPosition value has its own alignment, so a new value added to the enum must
        // be handled here.
        val alignment = when (properties.direction) {
            ContentPosition.TOP -> Alignment.TopCenter
            ContentPosition.CENTER -> Alignment.Center
            ContentPosition.BOTTOM -> Alignment.BottomCenter
        }
        // Bottom content slides by its full height, and content at the top or centre fades
        // instead.
        val fromBottom = properties.direction == ContentPosition.BOTTOM
        // The full-size box lets the alignment place the content anywhere in the window.
        Box(Modifier.fillMaxSize(), contentAlignment = alignment) {
            AnimatedVisibility(
                visible = visible,
                enter = if (fromBottom) slideInVertically(tween(properties.animationDuration)) { it } else fadeIn(tween(properties.animationDuration)),
                exit = if (fromBottom) slideOutVertically(tween(properties.animationDuration)) { it } else fadeOut(tween(properties.animationDuration))
            ) {
                // The modifier applies to this wrapper around the content, not to the dialog
                // window.
                Box(modifier) { content() }
            }
        }
    }
}
