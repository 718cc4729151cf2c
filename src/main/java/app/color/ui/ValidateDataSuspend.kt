/*
 * Checks whether the image's data is complete; if it is not, sets the stage to LOADING and starts
 * a resource load. Otherwise it parses on Dispatchers.IO. On success it updates the group state.
 * On failure it sets ERROR, shows a parse error message and marks the load Failed.
 */
package app.color.ui

import app.color.data.ColorFileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.flow.LoadState
import util.MessageHelper

class ValidateDataSuspend(
    val imageUrl: String,
    val viewModel: PaintViewModel,
    val paintId: String
) {
    suspend fun validate() {
        if (!ColorFileManager.hasCompleteData(imageUrl)) {
            viewModel.updateStage(PaintStage.LOADING)
            PaintViewModel.loadPaintResources(viewModel, imageUrl, paintId)
            return
        }
        val success = withContext(Dispatchers.IO, ParseColorDataTask(imageUrl, viewModel)) as Boolean
        if (success) {
            viewModel.updateGroupState(false)
        } else {
            viewModel.updateStage(PaintStage.ERROR)
            MessageHelper.show(viewModel.messageSink, "parse data error")
            viewModel.loadState = LoadState.Failed
        }
    }
}
