package app.splash

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.nav.HomeScreen
import app.premium.PremiumScreen

/** The main nav graph: each route with its screen. */
val appNavGraph: NavGraphBuilder.() -> Unit = {
    composable(HomeRoute.HOME.route, HomeRoute.HOME.arguments) { HomeScreen() }
    composable(PremiumRoute.PREMIUM.route, PremiumRoute.PREMIUM.arguments) { PremiumScreen.Content() }
}
