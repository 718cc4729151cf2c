/*
 * The singleton route for the home screen. Equality, hash and string form come from the class
 * rather than the constructor values, so all HomeRoute objects behave as one.
 */
package app.splash;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeRoute extends AppRoute {
    /**
     * Built with id 1 and kotlin.collections.CollectionsKt.emptyList(); the route string is what differs.
     */
    public static final HomeRoute HOME = new HomeRoute(1, "home", kotlin.collections.CollectionsKt.emptyList());

    /**
     * Returns true for any HomeRoute and false for null or any other class.
     */
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeRoute)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The value is fixed, so equal objects always share a hash.
        return 471390126;
    }

    @NotNull
    public final String toString() {
        return "Home";
    }

    public HomeRoute(int id, String route, List navArguments) {
        super(id, route, navArguments);
    }
}
