/*
 * An abstract route base that only forwards the id, route string and argument list to BaseRoute.
 */
package app.splash;

import java.util.List;

import routing.BaseRoute;

public abstract class AppRoute extends BaseRoute {

    public AppRoute(int id, String route, List navArguments) {
        super(id, route, navArguments);
    }
}
