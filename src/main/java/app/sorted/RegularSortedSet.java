/*
 * Sorted set backed by a list kept in ascending comparator order, which every binary search here
 * relies on. The ceiling, floor, higher and lower queries become index arithmetic on that list
 * through ceilingIndex and floorIndex, and they return null when the index falls off either end.
 * containsAll and equals walk both iterators in lockstep when the other side shares this
 * comparator, and subSet builds views over sublists of the same list.
 */
package app.sorted;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

public final class RegularSortedSet extends SortedSetBase {
   static {
      // Reads the shared empty iterator before the empty set below is built.
      AlignmentsIterator emptyIterator = Alignments.EMPTY_ITERATOR;
   }

   /**
    * Static initializers run in textual order, so the block above runs before this shared empty
    * set is built.
    */
   public static final RegularSortedSet EMPTY = new RegularSortedSet(ArrayAlignments.EMPTY, TipsIconLambda.INSTANCE);
   public final transient Alignments elements;

   public RegularSortedSet(Alignments elements, Comparator comparator) {
      super(comparator);
      this.elements = elements;
   }

   /**
    * Returns the index of the smallest element at or above element (inclusive) or strictly above
    * it, in the range 0..size, where size means none. With [10, 20, 30], 20 inclusive gives 1, 20
    * exclusive gives 2, and 25 gives ~(-3) = 2.
    */
   public int ceilingIndex(Object element, boolean inclusive) {
      // Dereferencing element makes a null argument throw NullPointerException before any search.
      element.getClass();
      int found = Collections.binarySearch(this.elements, element, this.comparator);
      int index;
      if (found >= 0) {
         index = found;
         if (!inclusive) {
            index = found + 1;
         }
      } else {
         index = ~found;
      }

      return index;
   }

   /**
    * Returns one past the index of the floor, so callers subtract 1. With [10, 20, 30], 20
    * inclusive gives 2 (floor 20), 20 exclusive gives 1 (lower 10), and 5 gives 0, which becomes
    * -1, meaning none.
    */
   public int floorIndex(Object element, boolean inclusive) {
      element.getClass();
      int found = Collections.binarySearch(this.elements, element, this.comparator);
      int index;
      if (found >= 0) {
         index = found;
         if (inclusive) {
            index = found + 1;
         }
      } else {
         index = ~found;
      }

      return index;
   }

   @Override
   public Object ceiling(Object element) {
      int index = this.ceilingIndex(element, true);
      Object result;
      // Size means every element is smaller, as for ceiling(35) on [10, 20, 30].
      if (index == this.elements.size()) {
         result = null;
      } else {
         result = this.elements.get(index);
      }

      return result;
   }

   @Override
   public boolean contains(Object target) {
      boolean absent = false;
      boolean found = absent;
      // Null is reported absent without searching, and a ClassCastException from the comparator on
      // a foreign type also gives false.
      if (target != null) {
         try {
            found = absent;
            if (Collections.binarySearch(this.elements, target, this.comparator) >= 0) {
               found = true;
            }
         } catch (ClassCastException e) {
            found = absent;
         }
      }

      return found;
   }

   @Override
   public boolean containsAll(Collection targets) {
      Collection values = targets;
      if (targets instanceof MultiBindingAdapter) {
         values = ((MultiBindingAdapter)targets).elementSet();
      }

      // The lockstep walk runs only when ComparatorUtil.hasSameComparator agrees and there are at
      // least two targets; otherwise the inherited per-element check is used.
      if (!ComparatorUtil.hasSameComparator(this.comparator, values) || values.size() <= 1) {
         return super.containsAll(values);
      } else {
         ReadOnlyIterator thisIterator = this.iterator();
         Iterator thatIterator = values.iterator();
         if (!thisIterator.hasNext()) {
            return false;
         } else {
            Object target = thatIterator.next();
            Object current = thisIterator.next();

            // The walk advances this set while its element is below the target, advances the
            // target on a match, and fails once its element passes the target. With [1, 3, 5]
            // against [3, 5], 1 is skipped, 3 and 5 match, and running out of targets gives true.
            while(true) {
               try {
                  int cmp = this.comparator.compare(current, target);
                  if (cmp < 0) {
                     if (thisIterator.hasNext()) {
                        current = thisIterator.next();
                        continue;
                     }

                     return false;
                  }

                  if (cmp == 0) {
                     if (!thatIterator.hasNext()) {
                        return true;
                     }

                     target = thatIterator.next();
                  } else if (cmp > 0) {
                     return false;
                  }
               } catch (NullPointerException | ClassCastException e) {
                  // A null or incompatible target makes the comparator throw, which counts as not
                  // contained.
                  return false;
               }
            }
         }
      }
   }

   @Override
   public Iterator descendingIterator() {
      return this.elements.reverse().listIterator(0);
   }

   @Override
   public Alignments asList() {
      // Hands out the backing list itself rather than building a new one.
      return this.elements;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof Set)) {
         return false;
      } else {
         Set that = (Set)other;
         if (this.elements.size() != that.size()) {
            return false;
         } else if (this.isEmpty()) {
            return true;
         } else if (ComparatorUtil.hasSameComparator(this.comparator, that)) {
            Iterator otherIterator = that.iterator();

            try {
               ReadOnlyIterator iterator = this.iterator();

               Object otherElement;
               do {
                  if (!iterator.hasNext()) {
                     return true;
                  }

                  // The parameter other is reused here to hold this set's current element.
                  other = iterator.next();
                  // A null from the other set, or any pair the comparator does not call equal,
                  // ends the loop with false.
                  otherElement = otherIterator.next();
               } while(otherElement != null && this.comparator.compare(other, otherElement) == 0);

               return false;
            } catch (ClassCastException | NoSuchElementException e) {
               return false;
            }
         } else {
            // Under a different comparator the order may differ, so membership is checked instead
            // of position.
            return this.containsAll(that);
         }
      }
   }

   @Override
   public Object first() {
      if (this.isEmpty()) {
         throw new NoSuchElementException();
      } else {
         return this.elements.get(0);
      }
   }

   @Override
   public Object floor(Object element) {
      // floorIndex returns one past the floor, so -1 here means every element is larger.
      int index = this.floorIndex(element, true) - 1;
      Object result;
      if (index == -1) {
         result = null;
      } else {
         result = this.elements.get(index);
      }

      return result;
   }

   @Override
   public int copyIntoArray(Object[] array, int offset) {
      return this.elements.copyIntoArray(array, offset);
   }

   @Override
   public Object higher(Object element) {
      // higher(30) on [10, 20, 30] finds 30 at index 2, moves to 3, which equals size, and returns
      // null.
      int index = this.ceilingIndex(element, false);
      Object result;
      if (index == this.elements.size()) {
         result = null;
      } else {
         result = this.elements.get(index);
      }

      return result;
   }

   @Override
   public Object[] internalArray() {
      return this.elements.internalArray();
   }

   @Override
   public int internalArrayStart() {
      return this.elements.internalArrayStart();
   }

   @Override
   public int internalArrayEnd() {
      return this.elements.internalArrayEnd();
   }

   @Override
   public boolean isPartialView() {
      return this.elements.isPartialView();
   }

   @Override
   public Object last() {
      if (this.isEmpty()) {
         throw new NoSuchElementException();
      } else {
         Alignments list = this.elements;
         return list.get(list.size() - 1);
      }
   }

   @Override
   public Object lower(Object element) {
      // lower(10) on [10, 20, 30] gets 0 from the exclusive floorIndex, which becomes -1 and so
      // null.
      int index = this.floorIndex(element, false) - 1;
      Object result;
      if (index == -1) {
         result = null;
      } else {
         result = this.elements.get(index);
      }

      return result;
   }

   @Override
   public ReadOnlyIterator iterator() {
      return this.elements.listIterator(0);
   }

   @Override
   public int size() {
      return this.elements.size();
   }

   /**
    * The range is half-open, so on five elements subSet(1, 3) keeps indices 1 and 2 as a sublist
    * of the same backing list. The full range returns this set, and an empty or reversed range
    * returns the empty set for this comparator.
    */
   public RegularSortedSet subSet(int fromIndex, int toIndex) {
      Alignments list = this.elements;
      if (fromIndex == 0 && toIndex == list.size()) {
         return this;
      } else {
         Comparator comparator = this.comparator;
         return fromIndex < toIndex ? new RegularSortedSet(list.subList(fromIndex, toIndex), comparator) : SortedSetBase.emptySet(comparator);
      }
   }
}
