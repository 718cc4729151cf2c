/*
 * The singleton route for the settings screen. Its identity rests on the class, so equals,
 * hashCode and toString give the same answers for any SettingRoute.
 */
package app.splash;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SettingRoute extends AppRoute {

    /**
     * Built with id 1 and kotlin.collections.CollectionsKt.emptyList(); only the route string sets it apart.
     */
    public static final SettingRoute SETTING = new SettingRoute(1, "setting", kotlin.collections.CollectionsKt.emptyList());

    /**
     * Both checks depend only on the class, so null and every other route class end in false.
     */
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingRoute)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -466483935;
    }

    @NotNull
    public final String toString() {
        return "Setting";
    }

    public SettingRoute(int id, String route, List navArguments) {
        super(id, route, navArguments);
    }
}
