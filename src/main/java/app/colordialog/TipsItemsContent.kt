/*
 * Renders one row of an animated lazy list of colour groups. It looks up items[index], reads the
 * current and previous selection states, and wraps the two callbacks in remembered objects. It
 * then hands everything to ProgressItem together with a modifier obtained from the item scope.
 */
package app.colordialog

import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.IntOffset
import app.color.data.ColorGroupInfo
import app.compose.AnimatedContentContent
import app.compose.highlight.ClickActionLambda
import app.callbacks.ItemChangeCallback

class TipsItemsContent(
    private val items: SnapshotStateList<ColorGroupInfo>,
    private val currentState: State<ColorGroupInfo?>,
    private val previousState: State<ColorGroupInfo?>,
    private val onItemClick: () -> Unit,
    private val onSelected: ItemChangeCallback
) : AnimatedContentContent {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // A spring with stiffness 400 that counts as settled within 1 px on each axis is passed to
        // scope.c, and its result becomes the row modifier.
        val modifier = scope.c(
            spring(
                stiffness = 400f,
                visibilityThreshold = IntOffset(1, 1)
            )
        )
        // index must be within the list's current size, or the lookup throws.
        val item = items[index]
        // Reading .value here makes this row recompose whenever either selection changes.
        val currentState = currentState.value
        val previousState = previousState.value

        // Keying on the callback makes a new wrapper only when a different callback instance
        // arrives, so ProgressItem sees stable lambdas across recompositions.
        val function0 = remember(onItemClick) { ClickActionLambda(7, onItemClick) }
        val function1 = remember(onSelected) { TipsItemsLambda(0, onSelected) }
        ProgressItem(
            modifier = modifier,
            item = item,
            currentState = currentState,
            previousState = previousState,
            onItemClick = function0,
            onSelected = function1,
        )
    }
}
