/*
 * Static redirect constants: a PluginDefinition built with 3, a key named HttpRedirect, and an
 * EglWindowSurfaceFactory built with 21.
 */
package app.http;

import app.attributes.NamedKey;
import app.egl.EglWindowSurfaceFactory;

public final class HttpRedirect {
     public static final PluginDefinition plugin = new PluginDefinition(3);
     public static final NamedKey redirectKey = new NamedKey("HttpRedirect");
     public static final EglWindowSurfaceFactory redirectListener = new EglWindowSurfaceFactory(21);
}
