package app.state

/** The category page before anything is loaded. */
object InitialUiState : LoadState()
