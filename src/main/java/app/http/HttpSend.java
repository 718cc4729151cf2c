/*
 * Static plugin definition and key for sending, plus a per-instance interceptor list that starts
 * empty.
 */
package app.http;

import app.attributes.NamedKey;

import java.util.ArrayList;

public final class HttpSend {
    public static final PluginDefinition plugin = new PluginDefinition(6);
    public static final NamedKey key = new NamedKey("HttpSend");
    public final ArrayList interceptors = new ArrayList<>();
}
