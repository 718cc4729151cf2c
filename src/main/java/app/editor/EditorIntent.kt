package app.editor

/** An action the completed-picture page sends to its view model (ColorDetailViewModel.onIntent). */
abstract class EditorIntent

/** Asks for the delete confirmation; has no state, so use the shared instance. */
class ConfirmDelete private constructor() : EditorIntent() {
    override fun toString() = "ConfirmDelete"

    companion object {
        @JvmField val instance = ConfirmDelete()
    }
}
