package app.cache2

import app.util.AdCallbacks
import app.storage.AnalyticsLogger
import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.bean.InitBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DataRepository {

    /**
     * Both values are built on first access, on whichever thread touches them first.
     */
    val localCacheLazy = lazy(InitDataSource.localCache)
    val assetImagesLazy = lazy(InitDataSource.assetImages)

    @JvmStatic
    val localCache: AnalyticsLogger by localCacheLazy
    val assetImages: Set<String> by assetImagesLazy

    /**
     * 加载 init 的数据，加载顺序：
     * 1. 有缓存时从缓存中加载
     * 2. 否则重新加载，并把结果写入缓存
     *
     * @return init 数据
     */
    suspend fun loadInitBean(): InitBean? {
        // Reading localCache here can create the store on the calling thread, before the switch to
        // IO. An entry that cannot be parsed reads as null and counts as no cache, so it is loaded
        // again.
        return (if (localCache.storage.contains("init_data_cache")) {
            withContext(Dispatchers.IO, FetchRecommendationsContinuation(2, null) as suspend CoroutineScope.() -> InitBean?)
        } else null) ?: run {
            val initBean: InitBean? = withContext(Dispatchers.IO, AwaitNetworkContinuation())
            if (initBean != null) {
                // The save is launched and not awaited, so the result is returned at once. A null
                // result is not cached, so the next call fetches again.
                loadInitBean(initBean)
            }
            initBean
        }
    }

    /** 保存 init 的数据（如网络返回的新数据），不等待写入完成 */
    fun loadInitBean(bean: InitBean) {
        AdCallbacks.launchJob(Dispatchers.IO, SaveInitBeanLambda(bean))
    }

    /**
     * 加载 category 的数据，加载顺序：
     * 1. 有缓存时从缓存中加载
     * 2. 否则重新加载，并把非空结果写入缓存
     *
     * @param category category
     * @return category 数据
     */
    suspend fun loadCategoryData(category: CategoryBean): List<*> {
        val cacheKey: String? = categoryCacheKey(category)
        // A null key counts as no cache, so the data is always fetched. An entry that cannot be
        // parsed reads as empty and is fetched again too.
        return (if (if (cacheKey == null) {
                false
            } else {
                localCache.storage.contains(cacheKey)
            }
        ) {
            withContext(Dispatchers.IO, CategoryCacheLoader(category, null) as suspend CoroutineScope.() -> List<*>)
        } else emptyList<Any?>()).ifEmpty {
            val list: List<*> = withContext(Dispatchers.IO, AwaitNetworkLambda(category))
            // Empty lists are never saved, so an empty result is fetched again on the next call.
            if (list.isNotEmpty()) {
                saveCategoryData(category, list)
            }
            list
        }
    }

    /**
     * 获取缓存的 key
     * @param category category
     * @return cache key
     */
    @JvmStatic
    fun categoryCacheKey(category: CategoryBean): String? {
        return "library_cache_" + category.categoryUid
    }

    /**
     * 保存 category 的数据
     */
    fun saveCategoryData(category: CategoryBean, list: List<*>) {
        // This is fire-and-forget; the caller does not wait for the write to finish.
        AdCallbacks.launchJob(Dispatchers.IO, SaveCategoryLambda(list, category))
    }

    /**
     * 加载 daily 的数据，加载顺序：
     * 1. 有缓存时从缓存中加载
     * 2. 否则重新加载，并把非空结果写入缓存
     *
     * @return daily 数据
     */
    suspend fun loadDataList(): List<*> {
        return if (localCache.storage.contains("daily_cache")) {
            withContext(Dispatchers.IO, GenerateTokenLambda())
        } else {
            val generateToken: List<*> = withContext(Dispatchers.IO, RecommendTokenLambda())
            if (generateToken.isNotEmpty()) {
                // As with categories, an empty list is not cached and will be fetched again.
                saveDataListAsync(generateToken)
            }
            generateToken
        }
    }

    /** 保存 daily 的数据，不等待写入完成 */
    fun saveDataListAsync(list: List<*>) {
        AdCallbacks.launchJob(Dispatchers.IO, SaveDataListLambda(list))
    }
}
