/*
 * Saves only the MutableState holding the load state; on restore a new PagedGridState is built
 * around its value, while scope, grid state and listener come from the StateSaver call.
 */
package app.grid

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.Saver
import kotlinx.coroutines.CoroutineScope

object PagedGridStateSaver {
    fun StateSaver(
        coroutineScope: CoroutineScope,
        gridState: LazyGridState,
        onLoadMoreListener: (state: GridLoadState) -> Unit
    ) = Saver<PagedGridState, MutableState<GridLoadState>>(
        save = {
            it.state
        },
        restore = {
            PagedGridState(coroutineScope, gridState, it.value, onLoadMoreListener)
        }
    )
}
