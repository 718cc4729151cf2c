/*
 * The route singleton for the coloring screen, built with id 1 and no navigation arguments.
 * Equality and hashing depend only on the class.
 */
package app.splash;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ColoringRoute extends AppRoute {

    public static final ColoringRoute COLORING = new ColoringRoute(1, "coloring", kotlin.collections.CollectionsKt.emptyList());

    /**
     * Any two ColoringRoute objects compare equal, whatever id or route string they were built
     * with. Null and other classes give false.
     */
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColoringRoute)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 655420654;
    }

    @NotNull
    public final String toString() {
        return "Coloring";
    }

    public ColoringRoute(int id, String route, List navArguments) {
        super(id, route, navArguments);
    }
}
