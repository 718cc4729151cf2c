/*
 * Holds a static PluginDefinition built with 4 and a key named RequestLifecycle.
 */
package app.http;

import app.attributes.NamedKey;

public final class RequestLifecyclePlugin {
    public static final PluginDefinition plugin = new PluginDefinition(4);
    public static final NamedKey key = new NamedKey("RequestLifecycle");
}
