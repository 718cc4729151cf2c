/*
 * Fills a CalendarViewModel in two stages: cached data seeds history when history is empty, then
 * the first remote page replaces items and dailyData and is cached again. A failed fetch
 * republishes history, emits LoadFailed and shows a toast. Each list is changed only while locked
 * on itself.
 */
package app.paint.ui

import app.cache2.DataRepository
import app.paint.state.DailyLoaded
import app.paint.state.DailyState
import app.paint.state.HistoryLoaded
import app.paint.state.HistoryState
import app.paint.state.LoadFailed
import app.remote.ColorRepository
import app.remote.Failed
import app.remote.Success
import app.res2.StringIds
import app.toast.ToastUtils
import com.melnelia.faircolor.model.DailyData
import state.flow.LoadState

/**
 * 日历数据加载器
 * 负责从缓存和远程加载日历数据
 * @param viewModel 关联的视图模型，用于更新UI状态和缓存历史数据
 */
class DailyDataLoader(private val viewModel: CalendarViewModel) {
    /**
     * 执行数据加载操作
     * 先从缓存加载历史数据，再从远程获取最新数据
     * 发生错误时显示错误提示
     */
    suspend fun load() {
        // 如果历史缓存为空，优先从本地缓存加载数据显示给用户
        if (viewModel.history.isEmpty()) {
            // Skipped once history holds anything, so repeat calls go straight to the remote
            // fetch.
            val cacheData = DataRepository.instance.loadDataList()
            if (cacheData.isNotEmpty()) {
                val cachedDailyList = DailyData.toDailyDataList(
                    paintList = cacheData,
                    isHistory = true
                )
                // Clear and addAll run under one lock, so code that also locks this list never
                // sees it half filled.
                synchronized(viewModel.history) {
                    viewModel.history.clear()
                    viewModel.history.addAll(cachedDailyList)
                }
                viewModel.setState(HistoryState(cachedDailyList))
                viewModel.emitState(HistoryLoaded)
            }
        }

        when (val res = ColorRepository.fetchColorsByPage(count = 42, page = 0)) {
            is Success -> {
                viewModel.uiState = LoadState.Success
                val dailyList = DailyData.toDailyDataList(
                    paintList = res.data,
                    isHistory = true
                )
                // The first item is taken as today; an empty page gives null.
                val today = dailyList.firstOrNull()
                // Nothing is stored, published or cached when today matches the held dailyData;
                // with an empty page and no held dailyData every field compares null == null, so
                // it returns here too.
                if (today?.paintId == viewModel.dailyData?.paintId &&
                    today?.year == viewModel.dailyData?.year &&
                    today?.month == viewModel.dailyData?.month &&
                    today?.day == viewModel.dailyData?.day
                ) return
                viewModel.dailyData = today
                synchronized(viewModel.items) {
                    viewModel.items.clear()
                    viewModel.items.addAll(dailyList)
                }
                viewModel.setState(DailyState(dailyList))
                viewModel.emitState(DailyLoaded)
                // The raw page, not the converted list, is cached, and only after the state is
                // published.
                DataRepository.instance.saveDataListAsync(res.data)
            }

            is Failed -> {
                viewModel.uiState = LoadState.Failed
                viewModel.setState(
                    HistoryState(
                        synchronized(viewModel.history) { viewModel.history.toList() }
                    )
                )
                viewModel.emitState(LoadFailed(viewModel.history.isEmpty()))
                ToastUtils.show(StringIds.load_error_tips)
            }
        }
    }

}
