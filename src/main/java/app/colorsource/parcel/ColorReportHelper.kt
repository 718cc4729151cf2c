/*
 * Schedules a delayed "color_show" event for each paint shown from a source. Each paint is
 * reported at most once until the source key changes, and the event can be cancelled if the paint
 * goes away within 1500 ms. Pending runnables are keyed by the source key plus paintId, so
 * scheduleReport and cancelPendingReport must build the same string. A separate path times Library
 * categories: reportCategoryLoadTime removes each loaded image from the category's set in
 * categoryLoads, reports when the set becomes empty, and then records the category through
 * markCategoryReported, whose records shouldReport checks.
 */
package app.colorsource.parcel

import android.os.Bundle
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import jp.CommonHelpers
import threading.BackgroundHandler
import tracking.AnalyticsFacade

object ColorReportHelper {
    // 存储等待中的任务：Key = 图源 Key 与 paintId 组成的键, Value = Runnable
    val pendingReports = LinkedHashMap<String, Runnable>()

    // 记录已成功触发上报且未滑走的图源 (存储 PaintId)
    val sentPaintIds = LinkedHashSet<String>()

    // 记录上一个处理的图源 Key，用于检测图源变化
    var lastSourceKey: String = ""

    // --- Library 分类加载时间统计 ---
    val reportedCategories = LinkedHashSet<String?>()

    val categoryLoads = LinkedHashMap<String?, CategoryInfo>()

    /**
     * 调度上报任务
     * @param colorDetail 当前图片
     * @param colorSourceData 当前图源
     */
    fun scheduleReport(colorDetail: ColorDetail, colorSourceData: ColorSourceData) {

        // 1. 检查图源是否发生了变化
        val currentSourceKey = "${colorSourceData.causeAnalysis}${colorSourceData.contentInfo}"
        // A new source clears sentPaintIds, so paints already reported under the old source can be
        // reported again.
        if (currentSourceKey != lastSourceKey) {
            // 图源变了，清空历史记录，允许重新统计
            synchronized(sentPaintIds) { sentPaintIds.clear() }
            lastSourceKey = currentSourceKey
        }

        // 2. 检查是否已经上报过
        synchronized(sentPaintIds) {
            // A paint already reported under this source gets no new task.
            if (sentPaintIds.contains(colorDetail.paintId)) return
        }

        val taskKey = currentSourceKey + colorDetail.paintId
        val task = Runnable {
            // Each paint is reported only once: the check and the add share one lock, so two
            // threads showing the same paint can't both get past it.
            synchronized(sentPaintIds) {
                if (!sentPaintIds.add(colorDetail.paintId)) return@Runnable
            }
            val bundle = Bundle()
            bundle.putString("id", colorDetail.paintId)
            bundle.putString("reason", colorSourceData.causeAnalysis)
            bundle.putInt("location", colorSourceData.position)
            bundle.putString("all_category_type", colorDetail.colorBean.categoryNames)
            bundle.putString("sorting_type", colorSourceData.sortType)
            val unlockType = colorDetail.colorBean.unlockType
            // Example: unlockType 0 gives "normal"; null or any other value gives "ad_reward".
            bundle.putString("specific_type", if (unlockType == null || unlockType != 0) "ad_reward" else "normal")
            AnalyticsFacade.trackEveryTime(bundle, "color_show")
        }

        // A task already pending for the same key is removed from the handler first. Re-showing a
        // paint therefore restarts the 1500 ms wait, and only the last task can fire.
        val previous = synchronized(pendingReports) {
            pendingReports.remove(taskKey)
        }
        if (previous != null) {
            BackgroundHandler.removeCallbacks(previous)
        }
        synchronized(pendingReports) {
            // 存入 Map，供 cancelPendingReport 取消使用
            pendingReports.put(taskKey, task)
        }
        // If cancelPendingReport runs within these 1500 ms, the event is never sent.
        BackgroundHandler.postDelayed(task, 1500)
    }

    /**
     * 取消待处理的任务
     */
    fun cancelPendingReport(colorDetail: ColorDetail, colorSourceData: ColorSourceData) {
        // The same string as taskKey in scheduleReport, or the pending task is not found and
        // still runs.
        val constructedKey = "${colorSourceData.causeAnalysis}${colorSourceData.contentInfo}${colorDetail.paintId}"

        val task = synchronized(pendingReports) {
            pendingReports.remove(constructedKey)
        }
        if (task != null) {
            BackgroundHandler.removeCallbacks(task)
        }
    }

    /**
     * 检查分类是否已上报，已上报的分类会被记录下来
     * @param dimension 当前上报的维度
     * @return 该维度已上报过返回 true，否则 false
     */
    fun shouldReport(dimension: String?): Boolean {
        // Returns true when the dimension is already in memory or its key exists in storage, and a
        // storage hit is also cached in memory. A null dimension never reads storage and is true
        // only if null was added here earlier.
        synchronized(reportedCategories) {
            if (reportedCategories.contains(dimension)) return true
            val isReported = if (dimension == null) false else AppPreferences.kv.storage.contains(dimension)
            if (isReported) {
                reportedCategories.add(dimension)
            }
            return isReported
        }
    }

    /**
     * 统计 Library 分类加载耗时
     */
    fun reportCategoryLoadTime(colorDetail: ColorDetail, colorSourceData: ColorSourceData) {
        // Only sources whose causeAnalysis is "Library" are timed.
        if (colorSourceData.causeAnalysis != "Library" || colorSourceData.causeAnalysis.isNullOrBlank()) return

        // 1. 尝试从映射表中获取该分类正在等待加载的任务
        val loadInfo = synchronized(categoryLoads) { categoryLoads[colorSourceData.contentInfo] } ?: return

        // 2. 移除当前已加载的图片 ID
        val (preSize, postSize) = synchronized(categoryLoads) {
            val pre = loadInfo.imageList.size
            loadInfo.imageList.remove(colorDetail.paintId)
            pre to loadInfo.imageList.size
        }

        // 3. 检查是否全部加载完成 (集合原本不为空，移除后变空)
        if (preSize > 0 && postSize == 0) {
            // 全部加载完成的那一刻
            synchronized(categoryLoads) {
                categoryLoads.remove(colorSourceData.contentInfo)
            }
            // The elapsed time since startTime is made nonnegative with abs before being passed to
            // clampDelay.
            val duration = CommonHelpers.clampDelay(3, Math.abs(System.currentTimeMillis() - loadInfo.startTime), 0L)
            val bundle = Bundle().apply {
                putLong("total_duration", duration)
                putString("sort", loadInfo.name)
            }
            AnalyticsFacade.trackEveryTime(bundle, "library_category_load_time")

            // 标记该分类已上报
            markCategoryReported(loadInfo.name, true)
        }
    }

    fun markCategoryReported(dimension: String?, reported: Boolean) {
        synchronized(reportedCategories) {
            if (!reportedCategories.contains(dimension)) {
                reportedCategories.add(dimension)
            }
        }
        // Written on every call, even when the dimension was already in memory.
        AppPreferences.putBoolean(dimension, reported)
    }
}
