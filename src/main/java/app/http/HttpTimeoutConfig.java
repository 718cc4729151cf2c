/*
 * Holds three boxed Long timeouts, each of which may be null, for request, connect and socket,
 * along with a shared static TimeoutConfigBuilder and a key named TimeoutPlugin.
 */
package app.http;

import app.attributes.NamedKey;

public final class HttpTimeoutConfig {
     public static final TimeoutConfigBuilder defaultConfig = new TimeoutConfigBuilder();
     public static final NamedKey timeoutKey = new NamedKey("TimeoutPlugin");
     public final Long requestTimeoutMillis;
     public final Long connectTimeoutMillis;
     public final Long socketTimeoutMillis;

     public HttpTimeoutConfig(Long requestTimeoutMillis, Long connectTimeoutMillis, Long socketTimeoutMillis) {
          this.requestTimeoutMillis = requestTimeoutMillis;
          this.connectTimeoutMillis = connectTimeoutMillis;
          this.socketTimeoutMillis = socketTimeoutMillis;
     }
}
