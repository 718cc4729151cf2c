/*
 * Holds a request base URL, header map and application context, normalizing the URL to end in a
 * slash.
 */
package app.network;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

public final class RequestConfig {
    public static final Object lock = new Object();
    public final String baseUrl;
    public final Map headers;
    public final Context appContext;

    public RequestConfig(Drawable.Callback callback, String baseUrl, Map headers) {
        // Null or empty stays as given; "api" becomes "api/".
        if (TextUtils.isEmpty(baseUrl) || baseUrl.charAt(baseUrl.length() - 1) == '/') {
            this.baseUrl = baseUrl;
        } else {
            this.baseUrl = baseUrl + "/";
        }
        this.headers = headers;
        // Non-View or null callbacks yield no context.
        if (!(callback instanceof View)) {
            appContext = null;
        } else {
            appContext = ((View) callback).getContext().getApplicationContext();
        }
    }
}
