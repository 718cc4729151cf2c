package app.splash

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.browser.BrowserScreen
import app.cachedebug.CacheDebugScreen
import app.nav.EnterTransitionProvider
import app.nav.ExitTransitionProvider
import app.color.ui.ColorDetailScreen
import app.colordetail.DetailContent
import app.nav.HomeScreen
import app.settings.SettingsScreen
import app.premium.PremiumScreen

/** The main nav graph: each route with its screen. */
val appNavGraph: NavGraphBuilder.() -> Unit = {
    composable(HomeRoute.HOME.route, HomeRoute.HOME.arguments, enterTransition = EnterTransitionProvider, exitTransition = ExitTransitionProvider) { HomeScreen() }
    composable(SettingRoute.SETTING.route, SettingRoute.SETTING.arguments) { SettingsScreen() }
    composable(BrowserRoute.BROWSER.route, BrowserRoute.BROWSER.arguments) { BrowserScreen(it.arguments?.getString("title"), it.arguments?.getString("url")) }
    composable(DebugRoute.DEBUG.route, DebugRoute.DEBUG.arguments) { CacheDebugScreen() }
    composable(PremiumRoute.PREMIUM.route, PremiumRoute.PREMIUM.arguments) { PremiumScreen.Content() }
    composable(ColoringRoute.COLORING.route, ColoringRoute.COLORING.arguments) { with(ColorNavigator) { if (selectedColor == null) selectedColor = savedState?.detail; if (selectedSource == null) selectedSource = savedState?.data; ColorDetailScreen(selectedColor, selectedSource) } }
    composable(CompletedRoute.COMPLETED.route, CompletedRoute.COMPLETED.arguments) { with(ColorNavigator) { if (selectedColor == null) selectedColor = savedState?.detail; if (selectedSource == null) selectedSource = savedState?.data; if (finishedFlag == null) finishedFlag = savedState?.isComplete; DetailContent(selectedColor, selectedSource, finishedFlag == true) } }
}
