/*
 * A factory that chooses how a result reaches a target. An r_2 result whose source is not
 * MEMORY_CACHE gets a b_2 fade with the stored duration. Any other result gets a plain d_2
 * hand-off. This constructor always sets flag c to false.
 */
package transition;

import app.cache3.k_2;
import app.cache3.r_2;

import w.s_2;

import x.g;

public final class a_2 implements e {

    public final int b;
    public final boolean c;

    public a_2(int durationMillis) {
        this.b = durationMillis;
        this.c = false;
        // Zero or negative values are rejected: new a_2(0) throws IllegalArgumentException, after
        // both fields have already been assigned.
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    public final f_2 a(s_2 target, k_2 result) {
        if (!(result instanceof r_2)) {
            return new d_2(target, result);
        }
        if (((r_2) result).c == g.MEMORY_CACHE) {
            return new d_2(target, result);
        }
        return new b_2(target, result, this.b, this.c);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof a_2)) {
            return false;
        }
        a_2 other = (a_2) obj;
        if (this.b == other.b && this.c == other.c) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        int flagHash;
        // With b = 300 and c false, the result is 31*300 + 1237 = 10537. The numbers 1231 and 1237
        // are what Boolean.hashCode returns for true and false.
        int i = 31 * this.b;
        if (this.c) {
            flagHash = 1231;
        } else {
            flagHash = 1237;
        }
        return flagHash + i;
    }
}
