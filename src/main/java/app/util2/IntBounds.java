/*
 * Holds final lower and upper ints, and nothing checks their order.
 */
package app.util2;

import app.callbacks.AdCallbacks;

public final class IntBounds extends AdCallbacks {
   public final int lower;
   public final int upper;

   public IntBounds(int lower, int upper) {
      this.lower = lower;
      this.upper = upper;
   }
}
