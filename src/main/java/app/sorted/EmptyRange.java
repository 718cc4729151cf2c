/*
 * A CompareChain whose every compare method ignores its arguments and returns itself, so a chain
 * that reaches it stays unchanged through any later comparisons. getSize reports the size fixed at
 * construction.
 */
package app.sorted;

import java.util.Comparator;

public final class EmptyRange extends CompareChain {
   public final int size;

   public EmptyRange(int size) {
      this.size = size;
   }

   @Override
   public CompareChain compare(int left, int right) {
      return this;
   }

   @Override
   public CompareChain compare(long left, long right) {
      return this;
   }

   @Override
   public CompareChain compare(Object left, Object right, Comparator comparator) {
      return this;
   }

   @Override
   public CompareChain compareTrueFirst(boolean left, boolean right) {
      return this;
   }

   @Override
   public CompareChain compareFalseFirst(boolean left, boolean right) {
      return this;
   }

   @Override
   public int getSize() {
      return this.size;
   }
}
