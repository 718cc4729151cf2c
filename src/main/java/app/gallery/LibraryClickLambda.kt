/*
 * Navigates to the Library bottom tab's route when invoked.
 */
package app.gallery

import app.nav.BottomNavTab
import app.nav.RouteNavigator

object LibraryClickLambda {
    val LIBRARY_CLICK: () -> Unit = {
        RouteNavigator.navigateToRoute(BottomNavTab.LIBRARY.route)
    }
}
