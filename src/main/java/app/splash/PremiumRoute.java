/*
 * The singleton route for the premium screen. equals treats every PremiumRoute as the same, and
 * hashCode and toString return constants to match.
 */
package app.splash;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PremiumRoute extends AppRoute {

    /**
     * Built with id 1 and kotlin.collections.CollectionsKt.emptyList(), like the other routes without arguments.
     */
    public static final PremiumRoute PREMIUM = new PremiumRoute(1, "premium", kotlin.collections.CollectionsKt.emptyList());

    /**
     * Only the class is checked, so two PremiumRoute objects with different ids or route strings
     * are still equal.
     */
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PremiumRoute)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1524090152;
    }

    @NotNull
    public final String toString() {
        return "Premium";
    }

    public PremiumRoute(int id, String route, List navArguments) {
        super(id, route, navArguments);
    }
}
