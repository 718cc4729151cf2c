/*
 * Keeps a recommendation list in a persistent store named "recommend_record", with an in-memory
 * copy. checkAndGenerateToken compares pendingToken with the stored token. A new token makes
 * fetchRecommendations download and save the list. A repeated token only refreshes when the last
 * generation time falls on a different day. getRecommendList reads "recommend_today_list" from the
 * store once and caches it. awaitNetworkReady suspends until ListenerRegistry calls back or the
 * timeout ends.
 */
package app.recommend

import com.melnelia.faircolor.bean.ColorBean
import com.google.gson.reflect.TypeToken
import app.remoteconfig.ListenerRegistry
import app.context.AppContextHolder
import app.storage.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import app.remote.ColorRepository
import app.remote.Success
import util.DateUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object RecommendManager {

    /**
     * The store is built on first use, so the app context is only read once something needs it.
     */
    private val storeLazy = lazy {
        AnalyticsLogger(AppContextHolder.appContext(), "recommend_record")
    }

    internal val store get() = storeLazy.value
    internal var recommendList: List<ColorBean>? = null
    var pendingToken: String? = null

    internal var loaded = false

    suspend fun checkAndGenerateToken() {
        // Does nothing while pendingToken is null; inside the block, this is the token.
        pendingToken?.apply {
            if (this == store.getString("recommend_token", null)) {
                // Same token: only refresh once per day
                val isSameDay = DateUtils.daysBetween(
                    store.getLong("last_generate_time", 0L),
                    System.currentTimeMillis()
                ) == 0
                if (!isSameDay) {
                    store.putLong(
                        "last_generate_time",
                        System.currentTimeMillis()
                    )
                    withContext(Dispatchers.IO) {
                        refreshRecommendList()
                    }
                }
            } else {
                // The time is stamped and the refresh runs even when the fetch did not succeed,
                // because fetchRecommendations returns no result.
                fetchRecommendations(this)
                store.putLong(
                    "last_generate_time",
                    System.currentTimeMillis()
                )
                withContext(Dispatchers.IO) {
                    refreshRecommendList()
                }
            }

        }
    }

    fun getRecommendList(): List<ColorBean>? {
        // Once set, the cached list is returned as is, so later writes to the store are not seen
        // here. Empty or unparsable JSON caches an empty list rather than null.
        if (recommendList == null) {
            val json = store.getString("recommend_today_list", null)
            recommendList = if (!json.isNullOrEmpty()) {
                try {
                    val type = object : TypeToken<MutableList<ColorBean>>() {}.type
                    AnalyticsLogger.gson.value.fromJson<MutableList<ColorBean>>(json, type).toList()
                } catch (e: Exception) {
                    emptyList()
                }
            } else {
                emptyList()
            }
        }
        return recommendList
    }

    suspend fun awaitNetworkReady(timeoutMs: Long): Boolean {
        val ready = withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine<Boolean> { cont ->
                ListenerRegistry.addListener(
                    this@RecommendManager
                ) {
                    loaded =
                        true
                    // The isActive check stops a second resume if the listener fires again or
                    // after the timeout has cancelled the wait.
                    if (cont.isActive) cont.resume(true)
                }

            }
        }
        // Removal runs on both paths, so the listener does not stay registered after a timeout. A
        // null from the timeout gives false.
        ListenerRegistry.removeListener(this@RecommendManager)
        return ready == true
    }

    private suspend fun fetchRecommendations(mInstallReferrerToken: String) {
        val colorRepository = ColorRepository
        val result = colorRepository.fetchCategoryList()
        if (result is Success) {
            // The token is saved only on Success, so after a failure it still differs from the
            // stored one and the next call fetches again.
            store.putString("recommend_token", mInstallReferrerToken)
            @Suppress("UNCHECKED_CAST")
            val recommendTodayList = result.data as List<ColorBean>
            for (recommend in recommendTodayList) {
                recommend.cornerMarker = 5
            }
            store.putList("recommend_list", recommendTodayList)

            store.putInt("recommend_total", recommendTodayList.size)
        }
    }
}
