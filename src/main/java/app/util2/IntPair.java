/*
 * Holds two final ints, first and second, set by the constructor.
 */
package app.util2;

import app.callbacks.AdCallbacks;

public final class IntPair extends AdCallbacks {
   public final int first;
   public final int second;

   public IntPair(int first, int second) {
      this.first = first;
      this.second = second;
   }
}
