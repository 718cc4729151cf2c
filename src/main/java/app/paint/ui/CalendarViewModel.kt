/*
 * Keeps a paged list of daily picture rows and loads the next page when asked. A LoadIntent or
 * RefreshIntent is accepted only while no load is running. It sets uiState to Loading, uses the
 * count of pictures already held as the offset and requests a page. The result either replaces or
 * extends items, then a LoadedState snapshot and a HasMoreEffect are published; on failure an
 * ErrorEffect and a toast follow instead. Refresh hands the same steps to LoadDailyDataAction,
 * which works directly on this view model's items and uiState.
 */
package app.paint.ui

import app.intent.ErrorEffect
import app.intent.HasMoreEffect
import app.intent.LoadIntent
import app.intent.RefreshIntent
import app.remote.ColorRepository
import app.remote.Failed
import app.remote.Success
import app.res2.StringIds
import app.state.CalendarInitialState
import app.state.LoadedState
import toast.ToastUtils
import com.melnelia.faircolor.model.DailyData
import app.intent.CalendarIntent
import com.melnelia.faircolor.bean.ColorBean
import state.flow.LoadState
import state.flow.StateViewModel
import state.flow.UiState

/**
 * Holds the paged daily list. Load and refresh both page from the number of pictures held (month
 * header rows are not counted: the server pages pictures).
 */
class CalendarViewModel : StateViewModel<UiState>() {

    /**
     * The screen shows CalendarInitialState until the first page has been published.
     */
    override fun createInitialState(): UiState {
        return CalendarInitialState
    }

    var dailyData: DailyData? = null
    /**
     * Mixes month header rows (isMonth) with picture rows, is shared with LoadDailyDataAction, and
     * is read or written only inside synchronized(items).
     */
    val items = ArrayList<DailyData>()
    val history = ArrayList<DailyData>()
    fun dispatch(intent: CalendarIntent) {
        when (intent) {
            is LoadIntent -> {
                // A second request arriving while one is in flight is dropped, so two fetches do
                // not start from the same offset.
                if (uiState != LoadState.Loading) {
                    uiState = LoadState.Loading
                    launchWithDefault {
                        val nextIndex = run {
                            var nextIndex = 0
                            synchronized(items) {
                                // Example: 2 month headers and 84 pictures give an offset of 84,
                                // not 86.
                                nextIndex = items.count { !it.isMonth }
                            }
                            nextIndex
                        }
                        // An empty list asks for 84 pictures at offset 0; with 84 pictures held it
                        // asks for 42 starting at 84.
                        val nextPage = if (nextIndex == 0) 84 else 42
                        val result = ColorRepository.fetchColorsByPage(nextPage, nextIndex)
                        if (result is Success) {
                            uiState = LoadState.Success
                            @Suppress("UNCHECKED_CAST")
                            val list = result.data as List<ColorBean>
                            // A full page of 42 means another page may follow.
                            val hasMore = list.size >= 42
                            // Offset 0 is treated as a first load: items is cleared and rebuilt
                            // with toDailyList(list, true); later pages are appended using false.
                            if (nextIndex == 0) {
                                val data = DailyData.toDailyList(list, true)
                                synchronized(items) {
                                    items.clear()
                                    items.addAll(data)
                                }
                            } else {
                                val data = DailyData.toDailyList(list, false)
                                synchronized(items) {
                                    items.addAll(data)
                                }
                            }
                            // A copy taken under the lock is published, so observers never iterate
                            // the list while another load mutates it.
                            setState(LoadedState(synchronized(items) { items.toList() }))
                            emitState(HasMoreEffect(hasMore))
                        } else if (result is Failed) {
                            // Setting Failed releases the Loading guard, so a later intent can
                            // retry from the same offset.
                            uiState = LoadState.Failed
                            emitState(ErrorEffect)
                            ToastUtils.show(StringIds.load_error_tips)
                        }
                    }
                }
            }

            is RefreshIntent -> {
                if (uiState != LoadState.Loading) {
                    uiState = LoadState.Loading
                    launchWithDefault {
                        // Refresh runs the same paging steps and does not reset items first, so
                        // its offset is the current picture count.
                        LoadDailyDataAction(this@CalendarViewModel).run()
                    }
                }
            }
        }
    }
}
