/*
 * The route singleton for the browser screen. It is the only route here that declares navigation
 * arguments, title and url, each built from a builder in SplashRouteSetup. Its identity comes from
 * its class alone.
 */
package app.splash;

import androidx.navigation.NamedNavArgument;
import androidx.navigation.NamedNavArgumentKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BrowserRoute extends AppRoute {

    public static final BrowserRoute BROWSER = new BrowserRoute(1, "browser", kotlin.collections.CollectionsKt.listOf(new NamedNavArgument[]{
            // Khởi tạo route với tham số 'title' và 'url'
            NamedNavArgumentKt.navArgument("title", SplashRouteSetup.titleArgumentBuilder),
            NamedNavArgumentKt.navArgument("url", SplashRouteSetup.urlArgumentBuilder)
    }));

    /**
     * Id, route and arguments are not compared, so any BrowserRoute equals any other. This matches
     * the fixed hashCode and toString.
     */
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrowserRoute)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The value is constant, so all instances hash alike, as equals requires.
        return 1993482745;
    }

    @NotNull
    public final String toString() {
        return "Browser";
    }

    public BrowserRoute(int id, String route, List navArguments) {
        super(id, route, navArguments);
    }
}
