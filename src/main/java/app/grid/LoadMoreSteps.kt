package app.grid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import kotlinx.coroutines.CoroutineScope

/** A new first page: back to the top, and the footer offers the next page. */
suspend fun LoadMoreFirstPage(state: PagedGridState) {
    state.state.value = GridLoadState.NEXT_PAGE
    state.gridState.scrollToItem(0)
}

suspend fun LoadMoreNextPage(state: PagedGridState) {
    state.state.value = GridLoadState.NEXT_PAGE
}

suspend fun LoadMoreRetry(state: PagedGridState) {
    state.state.value = GridLoadState.RETRY
}

suspend fun LoadMoreFinish(state: PagedGridState) {
    state.state.value = GridLoadState.FINISH
}

/** Near the end of the grid while more pages exist: ask the listener for the next one. */
suspend fun LoadMoreEffect(state: PagedGridState, nearEnd: Boolean) {
    if (nearEnd && state.state.value == GridLoadState.NEXT_PAGE) {
        state.onLoadMoreListener(GridLoadState.NEXT_PAGE)
    }
}

/** Passes every scroll through; the grid handles it itself. */
class GridNestedScrollConnection : NestedScrollConnection

/**
 * The grid state kept across recompositions and saved with the screen (under [key] when given),
 * as the paged screens remember it.
 */
@Composable
fun rememberPagedGridState(
    key: String?,
    coroutineScope: CoroutineScope,
    gridState: LazyGridState,
    onLoadMoreListener: (state: GridLoadState) -> Unit,
): PagedGridState = rememberSaveable(
    key = key,
    saver = PagedGridStateSaver.StateSaver(coroutineScope, gridState, onLoadMoreListener),
) {
    PagedGridState(coroutineScope, gridState, GridLoadState.FIRST_PAGE, onLoadMoreListener)
}
