/*
 * Holds two shared static constants: a PluginDefinition built with 0 and a key named BodyProgress.
 */
package app.http;

import app.attributes.NamedKey;

public final class BodyProgressPlugin {
    public static final PluginDefinition plugin = new PluginDefinition(0);
    public static final NamedKey key = new NamedKey("BodyProgress");
}
