/*
 * Defines launch-state reducers, each copying LaunchUiState with a new LaunchState, and nullable
 * string navigation arguments, and gathers them in SplashRouteSetup. In InitStateUpdate any kind
 * other than 0 takes the LoadFinished path.
 */
package app.splash

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.bean.InitBean

import launch.LaunchState
import launch.LaunchUiState

/**
 * A failed token fetch leads to the same SplashWait state as SPLASH_WAIT_REDUCER.
 */
val FETCH_TOKEN_FAILED_REDUCER: (LaunchUiState) -> LaunchUiState = { it.copy(state = LaunchState.SplashWait) }

val LOAD_FINISHED_REDUCER: (LaunchUiState) -> LaunchUiState = { it.copy(state = LaunchState.LoadFinished) }

val SPLASH_WAIT_REDUCER: (LaunchUiState) -> LaunchUiState = { it.copy(state = LaunchState.SplashWait) }

val SPLASH_START_REDUCER: (LaunchUiState) -> LaunchUiState = { it.copy(state = LaunchState.SplashStart) }

val SPLASH_FINISHED_REDUCER: (LaunchUiState) -> LaunchUiState = { it.copy(state = LaunchState.SplashFinished) }

// 可为空的路由参数
val FIRST_NULLABLE_ARGUMENT: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    nullable = true
}

/**
 * Same settings as FIRST_NULLABLE_ARGUMENT; urlArgumentBuilder uses this one and
 * titleArgumentBuilder uses the first.
 */
val SECOND_NULLABLE_ARGUMENT: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    nullable = true
}

/**
 * The splash reducers and the browser route's argument builders under the names their callers use.
 */
object SplashRouteSetup {
    val splashStartReducer = SPLASH_START_REDUCER
    val splashWaitReducer = SPLASH_WAIT_REDUCER
    /**
     * This alias yields SplashWait, just like splashWaitReducer.
     */
    val splashWaitReducerAgain = FETCH_TOKEN_FAILED_REDUCER
    val splashFinishedReducer = SPLASH_FINISHED_REDUCER
    val loadFinishedReducer = LOAD_FINISHED_REDUCER

    /** Kind 0 takes the init data's banners and categories; kind 1 also marks loading finished. */
    fun InitStateUpdate(bean: InitBean, categories: List<CategoryBean>, kind: Int): (LaunchUiState) -> LaunchUiState =
        if (kind == 0) INIT_BANNER_REDUCER(bean, categories) else INIT_FAILED_REDUCER(bean, categories)

    @JvmField
    val titleArgumentBuilder = FIRST_NULLABLE_ARGUMENT
    @JvmField
    val urlArgumentBuilder = SECOND_NULLABLE_ARGUMENT
}
