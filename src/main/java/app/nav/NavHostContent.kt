package app.nav

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.cachedebug.CacheStatsPanel
import app.navigation.Navigation
import app.navigation.Screens
import app.splash.ColorNavigator
import app.splash.NavEnterTransitionLambda
import app.splash.NavExitTransitionLambda
import app.splash.appNavGraph
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * 底部导航栏内容
 */
fun bottomBarContent(navController: NavHostController): @Composable () -> Unit = {
    BottomNavBar(navController, BottomNavTab.entries.toTypedArray())
}

/**
 * 主界面内容：脚手架与缓存调试面板
 */
fun navHostContent(navController: NavHostController): @Composable () -> Unit = {
    // The main nav host follows ColorNavigator's requests; it starts at Screens.start.
    Scaffold { _ ->
        Navigation(
            navController = navController,
            startDestination = Screens.start.route,
            enterTransition = NavEnterTransitionLambda,
            exitTransition = NavExitTransitionLambda,
            navigationEvents = ColorNavigator.channel?.receiveAsFlow()?.flowOn(Dispatchers.Main),
            builder = appNavGraph
        )
    }
    CacheStatsPanel()
}
