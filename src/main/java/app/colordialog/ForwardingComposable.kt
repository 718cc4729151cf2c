/*
 * Holds a variant and two integers and, when invoked in composition, shows SummaryContent for
 * variant 0 and CompletedSummary for any other value.
 */
package app.colordialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.dialog.CompletedSummary

class ForwardingComposable(
    val variant: Int,
    val firstArg: Int,
    val secondArg: Int,
    val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> SummaryContent(firstArg, secondArg, modifier)
            else -> CompletedSummary(firstArg, secondArg, modifier)
        }
    }
}
