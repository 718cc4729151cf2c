package state.flow

/** Progress of a view model's load; subclasses carry loaded data. */
open class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    object Success : LoadState()
    object Failed : LoadState()
}
