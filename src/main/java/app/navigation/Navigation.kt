/*
 * Hosts the navigation graph and, in the same composition, collects a flow of requests that drive
 * the controller. Each request is checked against the graph, may pop the current entry first, and
 * then navigates with its single-top, restore-state and pop-to-start options.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import kotlinx.coroutines.flow.Flow

/**
 * A NavHost that also follows the [NavRequest]s of [navigationEvents], so navigators that hold no
 * controller can move it.
 */
@Composable
fun Navigation(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    startDestination: String,
    enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
    exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
    navigationEvents: Flow<NavRequest>?,
    builder: NavGraphBuilder.() -> Unit
) {
    NavHost(navController, startDestination, modifier, enterTransition = enterTransition, exitTransition = exitTransition, builder = builder)
    // Keyed on the flow, so a new flow cancels the old collection and starts a fresh one; a null
    // flow collects nothing.
    LaunchedEffect(navigationEvents) {
        navigationEvents?.collect { request ->
            // A route the graph does not hold (its screen is not in the build) is dropped.
            if (navController.graph.findNode(request.route) == null) return@collect
            // Popping before navigate makes the new destination replace the current one instead of
            // stacking above it.
            if (request.finish) navController.popBackStack()
            navController.navigate(request.route) {
                launchSingleTop = request.singleTop
                restoreState = request.restoreState
                if (request.popUpToStart) {
                    // Pops everything above the start destination by its id. The start destination
                    // itself stays, since inclusive is not set.
                    popUpTo(navController.graph.findStartDestination().id) { saveState = request.saveState }
                }
            }
        }
    }
}
