/*
 * Builds a column for the body, adding system-bar padding based on two skip flags in
 * DialogWindowProperties, and then runs the column directly with the Composer it was given.
 */
package app.colordetail2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ScaffoldColumnContent(
    private val scaffoldState: DialogWindowProperties,
    private val scaffoldModifiers: Modifier,
    private val columContent: @Composable () -> Unit,
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        var scaffoldModifiersTaska = scaffoldModifiers
        // Each flag adds its padding only when false. Navigation-bar padding is chained before
        // status-bar padding, so with both flags false the modifier gets both insets.
        if (!scaffoldState.skipNavigationBarsPadding) {
            scaffoldModifiersTaska = scaffoldModifiersTaska.navigationBarsPadding()
        }
        if (!scaffoldState.skipStatusBarsPadding) {
            scaffoldModifiersTaska = scaffoldModifiersTaska.statusBarsPadding()
        }
        // Children start at the top and are aligned to the start edge. The padded modifier is
        // captured from the step above.
        val columnBody: @Composable () -> Unit = {
            Column(
                modifier = scaffoldModifiersTaska,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    columContent()
                }
            )
        }
        // The body is called directly, with the incoming Composer and p2 passed through unchanged
        // as its changed value.
        @Suppress("UNCHECKED_CAST")
        (columnBody as (Composer, Int) -> Unit)(p1, p2)
    }

}
