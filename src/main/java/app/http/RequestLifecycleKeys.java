/*
 * Holds one static PluginLogger, obtained at class load from a fixed dotted plugin name.
 */
package app.http;

import app.logging.PluginLogger;

public abstract class RequestLifecycleKeys {
    public static final PluginLogger requestLifecycleKey = com.moloco.sdk.internal.publisher.s_2.a("io.ktor.client.plugins.HttpRequestLifecycle");
}
