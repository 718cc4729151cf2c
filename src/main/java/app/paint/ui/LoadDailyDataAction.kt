/*
 * Performs one paging step for CalendarViewModel during a refresh. It emits StartIntent, counts
 * the pictures in the view model's items and fetches the next page from ColorRepository. The
 * outcome is written back into that view model's items, uiState and effects. The caller must
 * already have set uiState to Loading; both the success and failure paths move it out of Loading
 * so further intents are accepted.
 */
package app.paint.ui

import app.remote.ColorRepository
import app.remote.Failed
import app.remote.Success
import app.res2.StringIds
import toast.ToastUtils
import app.intent.ErrorEffect
import app.intent.HasMoreEffect
import app.intent.StartIntent
import app.state.LoadedState
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.model.DailyData
import state.flow.LoadState

class LoadDailyDataAction(
    val viewModel: CalendarViewModel
) {

    suspend fun run() {
        viewModel.emitState(StartIntent)
        var nextIndex = 0
        // Locks on the same list that dispatch locks on, so the count and later writes cannot
        // interleave with another load's update.
        synchronized(viewModel.items) {
            nextIndex = viewModel.items.count { !it.isMonth }
        }
        // The first request asks for 84 items and later ones for 42, with the current picture count
        // used as the offset.
        val nextPage = if (nextIndex == 0) 84 else 42
        val result = ColorRepository.fetchColorsByPage(nextPage, nextIndex)
        if (result is Success) {
            viewModel.uiState = LoadState.Success
            @Suppress("UNCHECKED_CAST")
            val items = result.data as List<ColorBean>
            // A full page of 42 means another page may follow.
            val hasMore = items.size >= 42
            if (nextIndex == 0) {
                val data = DailyData.toDailyList(items, true)
                synchronized(viewModel.items) {
                    viewModel.items.clear()
                    viewModel.items.addAll(data)
                }
            } else {
                val data = DailyData.toDailyList(items, false)
                synchronized(viewModel.items) {
                    viewModel.items.addAll(data)
                }
            }
            // The snapshot is copied under the lock before LoadedState receives it.
            viewModel.setState(LoadedState(synchronized(viewModel.items) { viewModel.items.toList() }))
            viewModel.emitState(HasMoreEffect(hasMore))
        } else if (result is Failed) {
            viewModel.uiState = LoadState.Failed
            viewModel.emitState(ErrorEffect)
            ToastUtils.show(StringIds.load_error_tips)
        }
    }
}
