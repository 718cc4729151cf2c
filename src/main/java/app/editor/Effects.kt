package app.editor

/** Start the replay. */
object PlayEffect : BaseUiEvent()

/** Stop the replay. */
object StopEffect : BaseUiEvent()

/** Progress was reset for a repaint: the page leaves for the colouring screen. */
object DeletedEffect : BaseUiEvent()

/** The picture's files were deleted: the page closes. */
class DeleteFinished private constructor() : BaseUiEvent() {
    override fun toString() = "DeleteFinished"

    companion object {
        @JvmField val instance = DeleteFinished()
    }
}

/** State of a save (image or video) shown by the download dialog. */
abstract class DownloadState

/** No save running. */
object CompletedState : DownloadState()

/** A save is running. */
object InProgressState : DownloadState()
