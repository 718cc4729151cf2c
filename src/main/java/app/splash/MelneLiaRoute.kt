package app.splash

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.nav.navHostContent

/** The app's top level under the splash: the main nav host. */
@Composable
fun MelneLiaRoute(controller: NavHostController, hideBottomBar: Boolean) {
    navHostContent(controller)()
}
