/*
 * Supplies an exit transition that is always ExitTransition.None, so any destination using it
 * leaves without animation.
 */
package app.splash

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

object NavExitTransitionLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = ExitTransition.None
}
