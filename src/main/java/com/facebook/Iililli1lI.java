/*
 * Subclass of ILIi1L11I1l_2 adding no state, only a no-argument constructor and a string
 * constructor.
 */
package com.facebook;

public final class Iililli1lI extends ILIi1L11I1l_2 {
    public static final long serialVersionUID = 1L;

    public Iililli1lI() {
    }

    public Iililli1lI(final String s) {
        super(s);
    }
}
