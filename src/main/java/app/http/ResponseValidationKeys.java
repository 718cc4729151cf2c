/*
 * Response validation constants: an attribute key named ValidateMark and a PluginLogger obtained
 * at class load from a fixed dotted name.
 */
package app.http;

import app.attributes.NamedKey;
import app.logging.PluginLogger;

public abstract class ResponseValidationKeys {
    public static final NamedKey validateMarkKey = new NamedKey("ValidateMark");
    public static final PluginLogger responseValidationKey = com.moloco.sdk.internal.publisher.s_2.a("io.ktor.client.plugins.DefaultResponseValidation");
}
