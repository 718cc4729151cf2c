/*
 * Holds the grid's load state as Compose state next to its LazyGridState and turns reported states
 * into work launched on the main dispatcher. Callers report a state through onStateChanged, while
 * retry writes the state directly and then notifies the listener.
 */
package app.grid

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PagedGridState(
    private val coroutineScope: CoroutineScope,
    public val gridState: LazyGridState,
    state: GridLoadState,
    val onLoadMoreListener: (state: GridLoadState) -> Unit
) {
    /**
     * Compose state, so anything reading value recomposes when it is written; seeded from the
     * constructor argument.
     */
    val state = mutableStateOf(state)
    /** The footer's retry: show the spinner again and ask the listener once more. */
    fun retry() {
        state.value = GridLoadState.NEXT_PAGE
        onLoadMoreListener(GridLoadState.RETRY)
    }

    fun onStateChanged(state: GridLoadState) {
        // launch returns at once and the handler runs later on the main thread, so the caller sees
        // no change on return; this method never writes state itself.
        when (state) {
            GridLoadState.FIRST_PAGE -> {
                coroutineScope.launch(Dispatchers.Main) {
                    LoadMoreFirstPage(this@PagedGridState)
                }
            }

            GridLoadState.NEXT_PAGE -> {
                coroutineScope.launch(Dispatchers.Main) {
                    LoadMoreNextPage(this@PagedGridState)
                }
            }

            GridLoadState.RETRY -> {
                coroutineScope.launch(Dispatchers.Main) {
                    LoadMoreRetry(this@PagedGridState)
                }
            }

            GridLoadState.FINISH -> {
                coroutineScope.launch(Dispatchers.Main) {
                    LoadMoreFinish(this@PagedGridState)
                }
            }
        }
    }
}
