/*
 * Call validation constants: a PluginLogger obtained at class load from a fixed dotted name, and
 * an attribute key named ExpectSuccessAttributeKey.
 */
package app.http;

import app.attributes.NamedKey;
import app.logging.PluginLogger;

public abstract class HttpCallValidatorKeys {
    public static final PluginLogger callValidatorKey = com.moloco.sdk.internal.publisher.s_2.a("io.ktor.client.plugins.HttpCallValidator");
    public static final NamedKey expectSuccessKey = new NamedKey("ExpectSuccessAttributeKey");
}
