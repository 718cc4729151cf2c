/*
 * Holds the For You state and inserts For You pictures into the new-picture list, one group per
 * day. loadForYouList reads the full list cached under "for_you_all_list", or fetches and caches
 * it for category, and splitIntoGroups cuts it into consecutive chunks sized by
 * RemoteConfig.foryouDailyUpdateQuantity. mergeNewItems reads groups, so groups must be set before
 * merging. It turns each online date's day offset from getFirstDate into a group index and puts
 * that group in front of the date's items. lastOnlineDate carries over between calls so a date is
 * not filled twice; isEnabled checks the remote flag only once.
 */
package app.recommend

import app.cache2.DataRepository
import app.remote.ColorRepository
import app.remote.Success
import app.remoteconfig.ListenerRegistry
import app.remoteconfig.RemoteConfig
import app.storage.AnalyticsLogger
import util.DateUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.model.LibraryData
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * For You 共同模块
 *
 * 全量 For You 列表缓存在 for_you_all_list key 中，
 * 按 groupSizes 拆分为多个组后，按上线日期插入到新图列表中。
 */
object ForYouManager {

    // ======================== For You 状态 ========================

    /** For You 所属的分类 */
    @Volatile
    var category: CategoryBean? = null

    /** 首次把 For You 插入新图列表的日期（毫秒），-1 表示尚未读取 */
    var firstForYouToNewDate: Long = -1

    /** 上一次插入 For You 分组时对应条目的上线日期（毫秒），0 表示尚未插入 */
    var lastOnlineDate: Long = 0


    // ======================== 起始日期 & 远端开关 ========================

    fun getFirstDate(): Long {
        // -1 is the unread marker: the stored value is cached after the first read, but if the key
        // is absent it stays -1 and is read again on every call.
        if (firstForYouToNewDate == -1L) {
            firstForYouToNewDate = kvStore.getLong(
                "first_for_you_to_new_date",
                -1L,
            )
        }
        return firstForYouToNewDate
    }

    /**
     * Set by the first isEnabled call, whether it answered or timed out.
     */
    var checked: Boolean = false

    var lastCheckResult: Boolean = false

    /**
     * 检查 For You 远端开关（带超时）
     *
     * 只检查一次，之后直接返回 lastCheckResult；超时返回 false。
     */
    suspend fun isEnabled(timeout: Long): Boolean {
        if (checked) {
            return lastCheckResult
        }
        // On timeout withTimeoutOrNull cancels the inner suspension and yields null, which is
        // handled below as false.
        val result = withTimeoutOrNull(timeout) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                if (!RemoteConfig.foryouToNewLogicEnable) {
                    lastCheckResult = false
                    continuation.resume(false)
                    return@suspendCancellableCoroutine
                }
                val callback = {
                    lastCheckResult = RemoteConfig.foryouToNewLogicEnable
                    if (continuation.isActive) {
                        continuation.resume(RemoteConfig.foryouToNewLogicEnable)
                    }
                }
                ListenerRegistry.addListener(this@ForYouManager, callback)
            }
        }
        // Marked checked and the listener under this object removed on every path, including
        // timeout and the flag-off path, so later calls return lastCheckResult without waiting.
        checked = true
        ListenerRegistry.removeListener(this@ForYouManager)
        if (result != null) {
            return result
        } else { // 超时
            lastCheckResult = false
            return false
        }
    }

    /** The categories without the For You one, which moves to [category] once the flag allows. */
    suspend fun filterByCategoryNames(timeout: Long, categoryList: List<CategoryBean>): List<CategoryBean> =
        CategoryFilter(timeout, categoryList).filter()

    private val kvStore by lazy {
        AnalyticsLogger(f_2.appContext, "for_you_record")
    }

    /** The store of the For You dates and list, for LibraryLoader. */
    internal val prefs get() = kvStore

    /** 每组的条目数 */
    private val groupSizes by lazy {
        RemoteConfig.foryouDailyUpdateQuantity
    }


    /** 拆分后的 For You 分组，插入新图列表时按下标取用 */
    var groups: List<List<LibraryData>> = emptyList()

    /**
     * 将 For You 列表按 groupSizes 规律拆分为多个组
     *
     * 数据用完时返回已拆好的分组
     *
     * @return 分组后的 For You 列表
     */
    suspend fun splitIntoGroups(): List<List<LibraryData>> {
        val list = loadForYouList()
        val result = mutableListOf<List<LibraryData>>()
        var start = 0
        // Example with sizes [3,2,4] and 5 items: [a,b,c], [d,e], then the third group finds no
        // data and is added empty, giving [[a,b,c],[d,e],[]]; an empty list yields [[]].
        for (index in groupSizes.indices) {
            val sublist = mutableListOf<LibraryData>()
            val size = groupSizes[index]
            for (i in 0 until size) {
                if (start > list.size - 1) {
                    result.add(sublist)
                    return result
                }
                sublist.add(list[start])
                start++
            }
            result.add(sublist)
        }
        return result
    }

    /**
     * 把 For You 分组按上线日期插入到新图列表中
     *
     * @param oldList 新图列表
     * @return 插入后的列表；不满足插入条件时返回原列表
     */
    fun mergeNewItems(oldList: List<LibraryData>): List<LibraryData> {
        var oldList = oldList
        val firstItem = oldList.firstOrNull() ?: return oldList
        val firstDate = firstItem.colorBean.onlineDate ?: return oldList
        // onlineDate is in seconds and is scaled to milliseconds to compare with the stored start
        // date; a first item dated before the start leaves the list unchanged.
        if (firstDate * 1000 < getFirstDate()) return oldList

        val lastItem = oldList.lastOrNull() ?: return oldList
        val lastDate = lastItem.colorBean.onlineDate ?: return oldList
        val lastDate2 = lastDate * 1000

        // The last item's day offset must be a valid group index: with 4 groups, an offset of 4 or
        // more returns the list unchanged.
        if (DateUtils.daysBetween(getFirstDate(), lastDate2) > groups.size - 1) return oldList

        val mutableList = mutableListOf<LibraryData>()
        // The list size marks "no insertion point"; if the loop never breaks, the copy built so
        // far is returned.
        var startIndex = oldList.size
        var recentDate = 0L
        var newGroups = 0
        for (i in oldList.indices) {
            val item = oldList[i]
            val date = item.colorBean.onlineDate?.times(1000L) ?: 0L
            // Items on or after the date that last received a group were filled earlier, so they
            // are copied as they are.
            if (lastOnlineDate != 0L && lastOnlineDate <= date) {
                mutableList.add(oldList[i])
                continue
            }
            if (date < getFirstDate()) {
                mutableList.add(oldList[i])
                continue
            }

            // Only the first item of each date is checked; later items of the same date are
            // copied.
            if (recentDate == date) {
                mutableList.add(oldList[i])
                continue
            }
            recentDate = date
            // The first date whose day offset is a valid group index becomes the insertion start.
            newGroups = DateUtils.daysBetween(getFirstDate(), date)
            if (newGroups <= groups.size - 1) {
                startIndex = i
                break
            }
            mutableList.add(oldList[i])
        }
        if (startIndex > oldList.size - 1) return mutableList
        for (i in startIndex until oldList.size) {
            val item = oldList[i]
            val date = item.colorBean.onlineDate?.times(1000L) ?: 0L
            // Each new date gets groups[newGroups] in front of it, then the index drops by one:
            // offsets 2, 1, 0 for three successive dates, and any further date is copied with no
            // group.
            if (lastOnlineDate != date) {
                if (newGroups >= 0) {
                    groups.getOrNull(newGroups)?.let {
                        // Only on the very first merge starting at the head are the inserted
                        // items' corner markers reset to 0; MergeOnlineDataJob places
                        // recommendations after the last item with cornerMarker 0.
                        if (lastOnlineDate == 0L && startIndex == 0) {
                            it.forEach { item ->
                                item.colorBean.cornerMarker = 0
                            }
                        }
                        mutableList.addAll(it)
                    }
                    // Updated even when no group exists at that index; the value gates the first
                    // loop on later calls.
                    lastOnlineDate = date
                    newGroups--
                }
            }
            mutableList.add(oldList[i])
        }
        oldList = mutableList
        return oldList
    }

    /**
     * 读取全量 For You 数据
     *
     * 优先使用本地缓存；没有缓存时从网络加载并写入缓存，加载失败则读取分类的本地数据。
     *
     * @return For You 列表
     */
    suspend fun loadForYouList(): List<LibraryData> {
        val saved = kvStore.getString(
            "for_you_all_list",
            null
        )
        // Unreadable JSON counts as no cache, so the code falls through to the network fetch.
        val list = if(!saved.isNullOrEmpty()){
            try {
                AnalyticsLogger.gson.value.fromJson<List<ColorBean>>(
                    saved,
                    object : TypeToken<List<ColorBean>>() {
                    }.type
                ).toList()
            }catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
        // With no category nothing is returned, even when the cache holds data.
        if (category == null) return emptyList()
        if (list.isNotEmpty()) return LibraryData.toLibraryData(category!!, list)
        val loadState = ColorRepository.fetchColorList(category!!.id!!, 180, 0)
        when (loadState) {
            is Success -> {
                // Saved under the category data and the For You key, so the next call is served
                // from the cache.
                DataRepository.saveCategoryData(category!!, loadState.data as List<*>)
                kvStore.putList(
                    "for_you_all_list",
                    loadState.data as List<*>
                )
                return LibraryData.toLibraryData(category!!, loadState.data as List<ColorBean>)
            }
            else -> {
                // The fallback is not written to "for_you_all_list", so the next call tries the
                // network again.
                val list = DataRepository.loadCategoryData(category!!)
                return LibraryData.toLibraryData(category!!, list)
            }
        }
    }
}
