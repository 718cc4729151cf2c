package app.cache2

import app.context.AppContextHolder
import com.google.gson.Gson
import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.bean.InitBean
import com.melnelia.faircolor.cache.local.CacheDailyDataType
import com.melnelia.faircolor.cache.local.CacheLibraryDataType
import com.melnelia.faircolor.cache.local.LoadAssetsCacheDailyDataType
import com.melnelia.faircolor.cache.local.LoadAssetsCacheInitDataType
import com.melnelia.faircolor.cache.local.LoadAssetsCacheLibraryDataType
import com.melnelia.faircolor.cache.local.LoadStoreCacheDailyDataType
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope

// The load and save steps of DataRepository. The bundled data (assets/init_data/, beside the
// bundled thumbnails in init_data/images) is read when the local store holds nothing yet.

/** Parses the bundled asset [path] as [type]; null when it is missing or unreadable. */
private fun <T> readAsset(path: String, type: Type): T? = runCatching {
    AppContextHolder.appContext().assets.open(path).bufferedReader().use { Gson().fromJson<T>(it, type) }
}.getOrNull()

/** The bundled init data. */
internal class AwaitNetworkContinuation : suspend (CoroutineScope) -> InitBean? {
    override suspend fun invoke(scope: CoroutineScope): InitBean? =
        readAsset("init_data/init_data.json", LoadAssetsCacheInitDataType().type)
}

/** The bundled picture list of [category]; empty when none is bundled. */
internal class AwaitNetworkLambda(private val category: CategoryBean) : suspend (CoroutineScope) -> List<*> {
    override suspend fun invoke(scope: CoroutineScope): List<*> =
        readAsset<List<*>>("init_data/library_${category.categoryUid}.json", LoadAssetsCacheLibraryDataType().type) ?: emptyList<Any>()
}

/** The daily list saved in the local store ("daily_cache"); empty when nothing usable is saved. */
internal class GenerateTokenLambda : suspend (CoroutineScope) -> List<*> {
    override suspend fun invoke(scope: CoroutineScope): List<*> {
        val json = DataRepository.localCache.getString("daily_cache", null) ?: return emptyList<Any>()
        return runCatching { Gson().fromJson<List<*>>(json, LoadStoreCacheDailyDataType().type) }.getOrNull() ?: emptyList<Any>()
    }
}

/** The bundled daily list; empty when none is bundled. */
internal class RecommendTokenLambda : suspend (CoroutineScope) -> List<*> {
    override suspend fun invoke(scope: CoroutineScope): List<*> =
        readAsset<List<*>>("init_data/daily.json", LoadAssetsCacheDailyDataType().type) ?: emptyList<Any>()
}

/** Saves [bean] as the cached init data ("init_data_cache"). */
internal class SaveInitBeanLambda(private val bean: InitBean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DataRepository.localCache.putString("init_data_cache", Gson().toJson(bean))
    }
}

/** Saves [list] as the cached picture list of [category]. */
internal class SaveCategoryLambda(private val list: List<*>, private val category: CategoryBean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val key = DataRepository.categoryCacheKey(category) ?: return
        DataRepository.localCache.putString(key, Gson().toJson(list, CacheLibraryDataType().type))
    }
}

/** Saves [list] as the cached daily list ("daily_cache"). */
internal class SaveDataListLambda(private val list: List<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DataRepository.localCache.putString("daily_cache", Gson().toJson(list, CacheDailyDataType().type))
    }
}
