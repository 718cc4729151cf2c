/*
 * Drives the splash launch sequence as a state view model. A Start intent records timing, tracks
 * push or deep link attribution, and starts a cache prefetch and a timeout loader; a Loading
 * intent begins the init data request. Results arrive through handleInitSuccess, handleInitFailure
 * or loadInit, which filter categories within a time budget measured from startTime, write a new
 * LaunchUiState and then check whether to emit Timeout. TimeoutLoader calls awaitLoadFinish after
 * 3500 ms so the state advances even when no result has come.
 */
package app.splash

import android.os.Bundle
import com.melnelia.faircolor.bean.InitBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext
import app.cache.ClearExpiredCacheFiles
import app.cache2.DataRepository
import app.deeplink.DeepLinkHandler
import app.deeplink.splashDelayCoroutine
import app.recommend.ForYouManager
import app.recommend.RecommendManager
import app.remoteconfig.RemoteConfig
import app.startup.AppConfig
import app.util.AdCallbacks
import jp.CommonHelpers
import launch.LaunchState
import launch.LaunchUiState
import state.flow.LoadState
import state.flow.StateViewModel
import tracking.AnalyticsFacade
import tracking.AnalyticsSource

class LaunchViewModel : StateViewModel<LaunchUiState>() {

    /**
     * This is set when Start is handled, and every category budget below is computed from the time
     * elapsed since then.
     */
    private var startTime = 0L
    /**
     * Within this class only checkSplashTimeout sets this, so it emits Timeout at most once.
     */
    var splashFinished = false
    var hasStarted = false
    /**
     * This is handed to the next TimeoutLoader, so a repeated Start cancels the earlier wait
     * before a new one begins.
     */
    internal var loadingJob: Job? = null
    internal var initBean: InitBean? = null

    override fun createInitialState() = LaunchUiState(LaunchState.Idle, emptyList(), emptyList())

    fun handleIntent(intent: LaunchIntent) {
        when (intent) {
            LaunchIntent.Start -> {
                startTime = System.currentTimeMillis()
                AppState.isLaunching = true
                AppState.launchTimeMs = System.currentTimeMillis()
                // 点击推送进来走推送归因，否则判断是否带上 deeplink，其他情况就是正常启动，也是默认启动方式
                if (PushInfo.action != null && PushInfo.value != null) {
                    val action = PushInfo.action!!
                    val value = PushInfo.value!!
                    val bundle = Bundle()
                    bundle.putString("type", "push")
                    bundle.putString("action", action)
                    bundle.putString("detail", value)
                    AnalyticsFacade.track("app_loading_start", bundle, AnalyticsSource.ActivityLifecycle)
                } else if (DeepLinkHandler.pendingAction != null && DeepLinkHandler.pendingValue != null) {
                    val action = DeepLinkHandler.pendingAction!!
                    val value = DeepLinkHandler.pendingValue!!
                    val bundle = Bundle()
                    bundle.putString("type", "deeplink")
                    bundle.putString("action", action)
                    bundle.putString("detail", value)
                    AnalyticsFacade.track("app_loading_start", bundle, AnalyticsSource.ActivityLifecycle)
                } else {
                    DeepLinkHandler.pendingScope = AdCallbacks.launchJob(EmptyCoroutineContext) {
                        splashDelayCoroutine()
                    }
                }

                updateState(SplashRouteSetup.splashStartReducer)
                // The prefetch runs on IO alongside the timeout loader on Main, and neither waits
                // for the other.
                launchWithDefault(Dispatchers.IO, PrefetchAction::run)
                val prevJob = loadingJob
                loadingJob = launchWithDefault(Dispatchers.Main, TimeoutLoader(this, prevJob)::run)
            }

            LaunchIntent.Replay -> updateState(SplashRouteSetup.splashFinishedReducer)

            is LaunchIntent.Loading -> {
                // force only changes the splash state; the request below starts only if no load is
                // already in progress.
                if (intent.force) updateState(SplashRouteSetup.splashWaitReducer)
                if (uiState != LoadState.Loading) {
                    uiState = LoadState.Loading
                    launchWithDefault { loadInitData(this@LaunchViewModel) }
                }
            }

            is LaunchIntent.Finish -> emitState(LaunchEvent.Finished(intent.addCategories, intent.excludeCategories))
        }
    }

    internal suspend fun loadInit(bean: InitBean?) {
        ClearExpiredCacheFiles()()

        launchWithDefault { trackAppOpen() }

        // With no bean the state jumps to load finished, skipping category filtering and the
        // timeout check.
        if (bean == null) {
            updateState(SplashRouteSetup.loadFinishedReducer)
            return
        }

        // 3500 minus the elapsed launch time goes through CommonHelpers.maxLong with the 500
        // constant, then the let cuts anything above 3000 to 3000. For example, 200 ms after Start
        // gives 3300, which becomes 3000. Both result handlers below repeat this budget.
        val minCategoryStartMs = 500L
        val maxCategoryStartMs = 3000L
        val categoryDelayMs = CommonHelpers.maxLong(3500L - (System.currentTimeMillis() - startTime), minCategoryStartMs)
            .let { if (it > maxCategoryStartMs) maxCategoryStartMs else it }
        val finishedCategories = withContext(Dispatchers.IO) {
            ForYouManager.filterByCategoryNames(categoryDelayMs, bean.categoryList ?: emptyList())
        }
        // This call differs from the one in handleInitSuccess only in its last argument, which is
        // 1 here and 0 there.
        updateState(SplashRouteSetup.InitStateUpdate(bean, finishedCategories, 1))
        checkSplashTimeout()
    }

    suspend fun handleInitSuccess(bean: InitBean) {
        uiState = LoadState.Success
        // The repository load is launched without being awaited, so category filtering below does
        // not wait for it.
        AdCallbacks.launchJob(Dispatchers.IO) { DataRepository.loadInitBean(bean) }
        RemoteConfig.applyRemoteValues(bean.config)
        RecommendManager.pendingToken = bean.tag

        val minCategoryStartMs = 500L
        val maxCategoryStartMs = 3000L
        val categoryDelayMs = CommonHelpers.maxLong(3500L - (System.currentTimeMillis() - startTime), minCategoryStartMs)
            .let { if (it > maxCategoryStartMs) maxCategoryStartMs else it }
        val finishedCategories = withContext(Dispatchers.IO) {
            ForYouManager.filterByCategoryNames(categoryDelayMs, bean.categoryList ?: emptyList())
        }
        updateState(SplashRouteSetup.InitStateUpdate(bean, finishedCategories, 0))
        checkSplashTimeout()
    }

    suspend fun handleInitFailure(cause: String) {
        uiState = LoadState.Failed
        // With no fresh bean, the config and categories come from initBean, and a missing list
        // filters as empty.
        RemoteConfig.applyRemoteValues(initBean?.config)
        // NO_PERMISSION maps to 6, while any type not listed falls to 5.
        val internetType = when (CommonHelpers.getNetworkType()) {
            CommonHelpers.NetworkType.WIFI -> 1
            CommonHelpers.NetworkType.CELLULAR -> 2
            CommonHelpers.NetworkType.ETHERNET -> 3
            CommonHelpers.NetworkType.OTHER -> 4
            CommonHelpers.NetworkType.NO_PERMISSION -> 6
            else -> 5
        }
        val bundle = Bundle()
        bundle.putString("cause", cause)
        bundle.putInt("internet_access", internetType)
        AnalyticsFacade.trackEveryTime(bundle, "app_init_loading_failure")

        val minCategoryStartMs = 500L
        val maxCategoryStartMs = 3000L
        val categoryDelayMs = CommonHelpers.maxLong(3500L - (System.currentTimeMillis() - startTime), minCategoryStartMs)
            .let { if (it > maxCategoryStartMs) maxCategoryStartMs else it }

        val finishedCategories = withContext(Dispatchers.IO) {
            ForYouManager.filterByCategoryNames(categoryDelayMs, initBean?.categoryList ?: emptyList())
        }
        // This marks load finished directly with the filtered categories instead of going through
        // InitStateUpdate.
        updateState {
            copy(state = LaunchState.LoadFinished, categoryList = finishedCategories)
        }
        checkSplashTimeout()
    }

    private suspend fun checkSplashTimeout() {
        // Timeout needs all of these: not already finished, no active count in AppConfig, at least
        // two categories, and ForYouManager.isEnabled(3000L) returning false.
        if (splashFinished) return
        if (AppConfig.getInstance().activeCount() > 0) return
        if (stateFlow.value.categoryList.size <= 1) return
        val forcedEnabled = ForYouManager.isEnabled(3000L)
        if (!forcedEnabled) {
            splashFinished = true
            emitState(LaunchEvent.Timeout)
        }
    }

    suspend fun awaitLoadFinish() {
        val currentCategories = stateFlow.value
        // Once loading or the splash has finished, a late TimeoutLoader call leaves the state
        // unchanged.
        if (currentCategories.state == LaunchState.LoadFinished || currentCategories.state == LaunchState.SplashFinished) {
            return
        }
        // When categories are present, loadInit(null) only clears caches, tracks the open and
        // marks load finished. Otherwise the wait state is shown and loadInit runs with initBean
        // after another 1500 ms.
        if (currentCategories.categoryList.isNotEmpty()) {
            loadInit(null)
        } else {
            updateState(SplashRouteSetup.splashWaitReducerAgain)
            delay(1500L)
            loadInit(initBean)
        }
    }

    /** The splash has faded out: it is finished. */
    fun showAd() = handleIntent(LaunchIntent.Replay)
}
