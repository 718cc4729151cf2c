/*
 * Supplies an enter transition that is always EnterTransition.None, so any destination using it
 * appears without animation.
 */
package app.splash

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

object NavEnterTransitionLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(it: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = EnterTransition.None
}
