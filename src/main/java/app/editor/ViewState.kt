package app.editor

import app.color.data.ColorCache
import state.flow.UiState

/** Whether the replay is playing. */
enum class PlayMode { Play, Stop, Download }

/** Where loading and rendering of the picture's paint data stand. */
enum class RenderStatus { Idle, Loading, LoadSuccess, RenderSuccess, ReleaseRenderView, Error }

/**
 * State of the completed-picture page. progress is the colouring progress, downloadProgress the
 * percent of the archive download while loading.
 */
data class ViewState(
    val renderStatus: RenderStatus,
    val colorCache: ColorCache?,
    val fillEnabled: Boolean,
    val progress: Int,
    val colorCount: Int,
    val playMode: PlayMode,
    val downloadProgress: Int = 0,
    val errorMessage: String? = null,
) : UiState {
    fun setLoading(percent: Int) = copy(renderStatus = RenderStatus.Loading, downloadProgress = percent, errorMessage = null)

    fun setError(message: String?) = copy(renderStatus = RenderStatus.Error, errorMessage = message)
}
