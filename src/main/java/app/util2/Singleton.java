/*
 * Declares no state of its own and exposes one shared INSTANCE.
 */
package app.util2;

import app.callbacks.AdCallbacks;

public final class Singleton extends AdCallbacks {
   public static final Singleton INSTANCE = new Singleton();
}
