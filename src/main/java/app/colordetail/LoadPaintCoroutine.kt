/*
 * Loads a paint for the detail view model. Without complete local data, a retry sets the loading
 * state and runs loadPaintFlow again, while a first attempt fails. With complete data, the Boolean
 * from k0_2.G decides between onDataLoaded and failure. Each failure applies an error reducer and
 * sets uiState to LoadState.Failed.
 */
package app.colordetail

import app.color.data.ColorFileManager
import state.flow.LoadState
import tn.k0_2
import tn.v0_2

class LoadPaintCoroutine(
    private val paintId: String,
    private val viewModel: ColorDetailViewModel,
    private val isRetry: Boolean,
    private val imagePath: String
) {
    suspend operator fun invoke() {
        if (!ColorFileManager.hasCompleteData(paintId)) {
            if (isRetry) {
                viewModel.setUiState(UiStateReducer.reducerRetryLoading)
                viewModel.loadPaintFlow(paintId, imagePath)
            } else {
                viewModel.setUiState(UiStateReducer.reducerError4)
                viewModel.uiState = LoadState.Failed
            }
        } else {
            val result = k0_2.G(v0_2.d, AwaitNetworkLambda(paintId, viewModel))
            if (result) {
                viewModel.onDataLoaded()
            } else {
                viewModel.setUiState(UiStateReducer.reducerError2)
                viewModel.uiState = LoadState.Failed
            }
        }
    }
}
