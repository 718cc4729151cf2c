/*
 * The singleton route for the debug screen. equals, hashCode and toString ignore the constructor
 * values, so every DebugRoute can stand in for any other.
 */
package app.splash;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DebugRoute extends AppRoute {

    /**
     * Uses id 1 and kotlin.collections.CollectionsKt.emptyList(), the same as the other argument-free routes.
     */
    public static final DebugRoute DEBUG = new DebugRoute(1, "debug", kotlin.collections.CollectionsKt.emptyList());

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // A DebugRoute built with a different id or route string still passes, because nothing is
        // compared after this check.
        if (!(obj instanceof DebugRoute)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1724190052;
    }

    @NotNull
    public final String toString() {
        return "Debug";
    }

    public DebugRoute(int id, String route, List navArguments) {
        super(id, route, navArguments);
    }
}
