/*
 * Gives each instance a fixed user agent string, alongside a static PluginDefinition built with 7
 * and a key named UserAgent.
 */
package app.http;

import app.attributes.NamedKey;

public final class UserAgent {
     public static final PluginDefinition plugin = new PluginDefinition(7);
     public static final NamedKey userAgentKey = new NamedKey("UserAgent");

     public final String userAgent;

     public UserAgent(String userAgent) {
          this.userAgent = userAgent;
     }
}
