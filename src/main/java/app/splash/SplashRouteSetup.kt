package app.splash

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable

import launch.LaunchState
import launch.LaunchUiState

/**
 * Failing to fetch the token leads to the same SplashWait state as SPLASH_WAIT_REDUCER.
 */
val FETCH_TOKEN_FAILED_REDUCER: (LaunchUiState) -> LaunchUiState = { it.copy(state = LaunchState.SplashWait) }

/**
 * Each reducer replaces only the launch state and keeps the banner and category lists.
 */
val LOAD_FINISHED_REDUCER: (LaunchUiState) -> LaunchUiState = { it.copy(state = LaunchState.LoadFinished) }

val SPLASH_WAIT_REDUCER: (LaunchUiState) -> LaunchUiState = { it.copy(state = LaunchState.SplashWait) }

val SPLASH_START_REDUCER: (LaunchUiState) -> LaunchUiState = { it.copy(state = LaunchState.SplashStart) }

val SPLASH_FINISHED_REDUCER: (LaunchUiState) -> LaunchUiState = { it.copy(state = LaunchState.SplashFinished) }

// 可为空的路由参数
val FIRST_NULLABLE_ARGUMENT: NavArgumentBuilder.() -> Unit = {
    type = NavType.k
    nullable = true
}

/**
 * Same shape as FIRST_NULLABLE_ARGUMENT, so the route can be opened with this argument absent.
 */
val SECOND_NULLABLE_ARGUMENT: NavArgumentBuilder.() -> Unit = {
    type = NavType.k
    nullable = true
}

// --- Compose UI 部分 ---

// 导航图
val SPLASH_NAV_GRAPH: NavGraphBuilder.() -> Unit = {
    composable(SplashDestination.screen.route) { SplashScreen() }
    composable(HomeDestination.screen.route) { HomeScreen() }
    composable(CategoryDestination.screen.route) { CategoryScreen() }
    composable(SearchDestination.screen.route) { SearchScreen() }
    composable(FavoriteDestination.screen.route) { FavoriteScreen() }
    val detailScreen = DetailDestination.screen
    composable(detailScreen.route, detailScreen.arguments) { ColorDetailScreen() }
    composable(SettingsDestination.screen.route) { SettingsScreen() }
}
