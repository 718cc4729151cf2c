/*
 * Redirect helpers: a fixed set holding only the Get and Head methods, and a check for whether a
 * response status is a redirect.
 */
package app.http;

import app.collections.SetUtils;
import app.logging.PluginLogger;
import app.protocol.HttpMethod;
import app.protocol.HttpStatusCode;

import java.util.Set;

public abstract class HttpRedirectUtils {
    public static final Set redirectableMethods;
    public static final PluginLogger redirectPluginKey;

    static {
        HttpMethod get = HttpMethod.Get;
        redirectableMethods = SetUtils.setOf(new HttpMethod[]{HttpMethod.Get, HttpMethod.Head});
        redirectPluginKey = com.moloco.sdk.internal.publisher.s_2.a("io.ktor.client.plugins.HttpRedirect");
    }

    public static final boolean isRedirect(HttpStatusCode status) {
        // Matching on the numeric value rather than on object identity accepts any status instance
        // that carries one of these five codes; every other code returns false.
        int value = status.value;
        return value == HttpStatusCode.Found.value || value == HttpStatusCode.SeeOther.value
                || value == HttpStatusCode.TemporaryRedirect.value || value == HttpStatusCode.PermanentRedirect.value
                || value == HttpStatusCode.MovedPermanently.value;
    }
}
