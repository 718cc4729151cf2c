package app.navigation

import app.splash.ColorNavigator

/** Leaves the current page (the colouring page) for the start destination, popping it off. */
object PageRouter {
    fun exit() {
        ColorNavigator.channel?.trySend(NavRequest(Screens.start.route, null, true, false, true, false, false))
    }
}
