/*
 * Draws a fixed-size rounded button, sized from dimension resources, inside an AnimatedVisibility
 * scope. It passes the button as enabled only while the enclosing enter/exit transition's current
 * state is Visible, so it stays disabled until the enter animation has finished.
 */
package app.colordialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.res2.DimenRes
import app.colordetail2.roundedBackgroundButton

class AnimatedGiftButton(private val onClick: () -> Unit) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        // derivedStateOf re-reads transition.currentState and notifies readers only when the
        // Boolean result flips.
        val visibleState by remember { derivedStateOf(VisibleStateCheck(0, this@invoke)) }

        roundedBackgroundButton(
            onClick = onClick,
            modifier = Modifier.size(
                width = dimensionResource(DimenRes.gift_dialog_button_width),
                height = dimensionResource(DimenRes.gift_dialog_button_height)
            ),
            enabled = visibleState,
            content = GiftDialogContent3
        )
    }
}
