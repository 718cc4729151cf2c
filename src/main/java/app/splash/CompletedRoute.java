/*
 * The singleton route for the completed screen, whose identity is its class alone. equals accepts
 * any CompletedRoute, hashCode returns a fixed number and toString returns a fixed name.
 */
package app.splash;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompletedRoute extends AppRoute {
    /**
     * Built with id 1 and kotlin.collections.CollectionsKt.emptyList() for its arguments, like most routes here.
     */
    public static final CompletedRoute COMPLETED = new CompletedRoute(1, "completed", kotlin.collections.CollectionsKt.emptyList());

    /**
     * The same-reference check is only a shortcut: the instanceof test alone gives the same
     * answers, including false for null.
     */
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedRoute)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -246317860;
    }

    @NotNull
    public final String toString() {
        return "Completed";
    }

    public CompletedRoute(int id, String route, List navArguments) {
        super(id, route, navArguments);
    }
}
