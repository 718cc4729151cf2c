package app.category.ui

import app.grid.GridLoadState
import app.grid.PagedGridState
import app.statepage.PageStatus
import app.statepage.StatePageState
import app.state.CacheLoaded
import app.state.EmptyState
import app.state.ListStatus
import app.state.LoadInitDone
import app.state.RefreshFailed
import app.state.RefreshStarted
import kotlinx.coroutines.flow.FlowCollector
import state.flow.UiEvent

/** Turns a category view model's events into the page's state and the grid's load state. */
class CategoryCollector(
    private val pageConfig: StatePageState,
    private val gridState: PagedGridState,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        when (value) {
            CacheLoaded -> pageConfig.status = PageStatus.CONTENT
            LoadInitDone -> {
                pageConfig.status = PageStatus.CONTENT
                gridState.onStateChanged(GridLoadState.FIRST_PAGE)
            }
            // The first page failed: the cached list stays with a retry at its end, or the page
            // shows the error when there is none.
            is EmptyState -> if (value.isEmpty) {
                pageConfig.status = PageStatus.ERROR
            } else {
                gridState.onStateChanged(GridLoadState.RETRY)
            }
            // hasMore is true when the page was short, so nothing more is loaded.
            is ListStatus -> if (value.isEmpty) {
                pageConfig.status = PageStatus.EMPTY
            } else {
                pageConfig.status = PageStatus.CONTENT
                gridState.onStateChanged(if (value.hasMore) GridLoadState.FINISH else GridLoadState.NEXT_PAGE)
            }
            RefreshStarted -> if (pageConfig.status != PageStatus.CONTENT) pageConfig.status = PageStatus.LOADING
            RefreshFailed -> if (pageConfig.status == PageStatus.LOADING) {
                pageConfig.status = PageStatus.ERROR
            } else {
                gridState.onStateChanged(GridLoadState.RETRY)
            }
        }
    }
}
