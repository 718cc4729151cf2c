/*
 * A stateless factory that always hands results to a d_2. All instances are equal and hash like
 * the class object.
 */
package transition;

import app.cache3.k_2;

import w.s_2;

public final class c_2 implements e {
    public final f_2 a(s_2 target, k_2 result) {
        return new d_2(target, result);
    }
    public final boolean equals(Object obj) {
        return obj instanceof c_2;
    }
    public final int hashCode() {
        return c_2.class.hashCode();
    }
}
