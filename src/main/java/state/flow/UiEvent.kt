package state.flow

/** A one-shot event sent through [StateViewModel.mutableState]. */
interface UiEvent
