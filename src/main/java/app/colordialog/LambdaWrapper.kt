/*
 * Lets one (Composer, Int) callback re-run either item composable. Kind 0 calls IndexedItem with
 * the payload cast to Modifier. Any other kind calls ClickableIndexedItem with the payload cast to
 * a content lambda.
 */
package app.colordialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import components.ClickableIndexedItem

// Restarts one of two composables with its captured arguments and updated changed flags.
class LambdaWrapper(
    val value: Int,
    val changedFlags: Int,
    val kind: Int,
    val payload: Any?
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, ignored: Int) {
        when (kind) {
            0 -> {
                // Bit 1 is or-ed into the flags on every re-run. The Int passed to invoke is
                // ignored.
                val nextChanged = updateChangedFlags(changedFlags or 1)
                val modifier = payload as Modifier
                IndexedItem(value, nextChanged, composer, modifier)
            }
            else -> {
                val nextChanged = updateChangedFlags(changedFlags or 1)
                @Suppress("UNCHECKED_CAST")
                val content = payload as () -> Unit
                ClickableIndexedItem(value, content, composer, nextChanged)
            }
        }
    }
}
