/*
 * Stores the arguments of one of two composable calls in a Function2<Composer, Int, Unit>, so the
 * call can be run again later with a new Composer. The kind field selects the target, and the
 * untyped target, payload and block fields are cast to whatever that target expects.
 */
package app.colordetail2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.listitem.ListItemData
import app.listitemui.ListItemRow

// kind 0 restarts DialogSurface, any other kind restarts ListItemRow
class DelegatingComposableLambda(
    private val kind: Int,
    private val enabled: Boolean,
    private val target: Any,
    private val payload: Any,
    private val modifier: Modifier,
    private val block: Any?,
    private val number: Int,
    private val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // p2 is ignored and only the Composer argument is new. A field whose type doesn't match
        // the chosen kind makes its cast throw ClassCastException.
        when (kind) {
            // In this branch number is the changed mask and gets its lowest bit set, while flags
            // passes straight to $changed1. In the ListItemRow branch the roles swap: number is a
            // plain positional argument and flags becomes the mask.
            0 -> DialogSurface(
                modifier = modifier,
                enables = enabled,
                properties = target as DialogWindowProperties,
                onDismissRequest = payload as (() -> Unit),
                block as (@Composable () -> Unit),
                `$composer` = p1,
                `$changed` = updateChangedFlags(number or 1),
                `$changed1` = flags
            )

            else -> ListItemRow(
                enabled,
                target as ListItemData,
                payload as String,
                number,
                modifier,
                block as (ListItemData) -> Unit,
                `$composer` = p1,
                `$changed` = updateChangedFlags(flags or 1)
            )
        }
    }
}
