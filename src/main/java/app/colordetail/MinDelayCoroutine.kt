/*
 * Waits until 500 ms have passed since the view model's startTime (120 ms elapsed means a 380 ms
 * wait), then sets playing, emits LoadCompleteEffect and marks the load succeeded.
 */
package app.colordetail

import app.editor.LoadCompleteEffect
import kotlinx.coroutines.delay
import state.flow.LoadState

private class MinDelayCoroutine {
    suspend fun run(viewModel: ColorDetailViewModel) {
        val elapsed = System.currentTimeMillis() - viewModel.startTime
        if (elapsed < 500L) {
            delay(500 - elapsed)
        }
        viewModel.reduce { setPlaying(true) }
        viewModel.emitState(LoadCompleteEffect)
        viewModel.uiState = LoadState.Success
    }
}
