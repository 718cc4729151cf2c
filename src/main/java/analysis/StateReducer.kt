/*
 * Edits a ColorDetailState through a function object whose integer code picks the change. Named
 * shared instances in the companion are passed as reducers when the state is updated.
 */
package analysis

import app.editor.PlayMode
import mvi.ColorDetailState
import mvi.LoadStatus

class StateReducer(private val type: Int) : (ColorDetailState) -> ColorDetailState {

    companion object {
        val DOWNLOAD = StateReducer(0)
        val ERROR_LOADING = StateReducer(1)
        val ERROR_DOWNLOAD = StateReducer(2)
        val LOADING  = StateReducer(3)
        val ERROR_RENDER = StateReducer(4)
        val RELEASE_VIEW = StateReducer(5)
        val CLEAR = StateReducer(6)
        val RENDER_SUCCESS = StateReducer(7)
        val ERROR_PLAY = StateReducer(8)
        val STOP = StateReducer(9)
        val PLAY = StateReducer(10)
        val ERROR_OTHER = StateReducer(11)
        val ERROR_FINAL = StateReducer(12)
        val ERROR_LAST = StateReducer(13)
    }

    /**
     * Codes 0, 3, 5, 6, 7, 9 and 10 change playMode, status or the watermark. Every other code,
     * including 1, 2, 4, 8, 11, 12 and 13, sets status to Error and leaves the other fields
     * unchanged.
     */
    override fun invoke(state: ColorDetailState): ColorDetailState {
        return when (type) {
            0 -> state.copy(playMode = PlayMode.Download)
            3 -> state.copy(status = LoadStatus.Loading)
            7 -> state.copy(status = LoadStatus.RenderSuccess)
            5 -> state.copy(status = LoadStatus.ReleaseRenderView, playMode = PlayMode.Stop)
            9 -> state.copy(playMode = PlayMode.Stop)
            10 -> state.copy(playMode = PlayMode.Play)
            6 -> state.copy(showWatermark = false)
            else -> state.copy(status = LoadStatus.Error)
        }
    }
}
