package app.navigation

import app.splash.HomeRoute

/** The main nav graph's start destination. */
object Screens {
    val start = HomeRoute.HOME
}
