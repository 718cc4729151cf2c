package app.splash

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.nav.EnterTransitionProvider
import app.nav.ExitTransitionProvider

/** The main nav graph: each route with its ComposableScreen (the screen that its index picks). */
val appNavGraph: NavGraphBuilder.() -> Unit = {
    composable(HomeRoute.HOME.route, HomeRoute.HOME.arguments, enterTransition = EnterTransitionProvider, exitTransition = ExitTransitionProvider, content = { ComposableScreen.noAnimScreen(this, it) })
    composable(ColoringRoute.COLORING.route, ColoringRoute.COLORING.arguments, content = { ComposableScreen.colorDetailScreen(this, it) })
    composable(CompletedRoute.COMPLETED.route, CompletedRoute.COMPLETED.arguments, content = { ComposableScreen.colorFilterScreen(this, it) })
    composable(SettingRoute.SETTING.route, SettingRoute.SETTING.arguments, content = { ComposableScreen.styleScreen(this, it) })
    composable(PremiumRoute.PREMIUM.route, PremiumRoute.PREMIUM.arguments, content = { ComposableScreen.browserScreen(this, it) })
    composable(BrowserRoute.BROWSER.route, BrowserRoute.BROWSER.arguments, content = { ComposableScreen.titleUrlScreen(this, it) })
    composable(DebugRoute.DEBUG.route, DebugRoute.DEBUG.arguments, content = { ComposableScreen.defaultScreen(this, it) })
}
