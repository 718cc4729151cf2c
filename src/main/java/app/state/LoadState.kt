package app.state

import state.flow.UiState

/** A category page's list state: nothing yet, or a list from the cache, the first page or more pages. */
abstract class LoadState : UiState
