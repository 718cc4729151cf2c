package result

/** Progress of a picture archive download: [Loading] with percent done, then [Success] or [Failed]. */
sealed class DownloadState {
    data class Loading(val progress: Int) : DownloadState()

    data object Success : DownloadState()

    data class Failed(val error: Throwable) : DownloadState()
}
