/*
 * A stateless singleton that handles each emitted BottomNavTab by navigating to its route and then
 * clearing the shared selection.
 */
package app.splash;

import app.nav.BottomNavTab;
import app.nav.RouteNavigator;

import kotlin.Unit;

import selection.SelectionHolder;

public final class BottomNavCollector implements wn.l {

    public static final BottomNavCollector INSTANCE = new BottomNavCollector();

    public final Object emit(Object value, an.a_2 continuation) {
        BottomNavTab bottomNavTab = (BottomNavTab) value;
        // A null value is ignored, with no navigation and no change to the selection. Unit is
        // returned in both cases.
        if (bottomNavTab != null) {
            RouteNavigator.INSTANCE.navigateToRoute(bottomNavTab.route);
            SelectionHolder.INSTANCE.set(null);
        }
        return Unit.INSTANCE;
    }
}
