package state.flow

/** A screen's state, held in [StateViewModel.stateFlow]. */
interface UiState
