/*
 * Immutable pair of longs whose equality and hash both depend on the two values.
 */
package pairs;

public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        this.first  = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // A null argument fails instanceof, so equals(null) returns false.
        if (!(o instanceof LongPair)) return false;
        final LongPair other = (LongPair) o;
        final long otherFirst = other.first;
        final long otherSecond = other.second;
        return (this.first == otherFirst) && (this.second == otherSecond);
    }

    @Override
    public final int hashCode() {
        // Casting keeps only the low 32 bits, so first values 0 and 1L<<32 hash alike.
        int result = (int) first;
        result = result * 31 + (int) second;
        return result;

    }
}
