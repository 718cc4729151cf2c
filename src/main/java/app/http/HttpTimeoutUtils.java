package app.http;

import app.logging.PluginLogger;

public abstract class HttpTimeoutUtils {
    public static final PluginLogger timeoutPluginKey = com.moloco.sdk.internal.publisher.s_2.a("io.ktor.client.plugins.HttpTimeout");

    // Long.MAX_VALUE maps to 0; other values are clamped to the int range.
    public static final int toIntClamped(long value) {
        // For example, 3000000000L gives Integer.MAX_VALUE, while -5 stays -5.
        return value == Long.MAX_VALUE ? 0
                : value < -2147483648L ? Integer.MIN_VALUE : value > 2147483647L ? Integer.MAX_VALUE : (int) value;
    }
}
