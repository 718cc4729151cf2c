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

/** The save button was pressed and the save dialog opens. */
object PrepareSave : EditorIntent()

/**
 * A save's result ([SaveSucceed]/[SaveFailed]) sent to the view model, which passes it on to the
 * download dialog; [video] tells the video save from the image save.
 */
class EventPayload(val state: DownloadState, val video: Boolean = true) : EditorIntent(), state.flow.UiEvent
