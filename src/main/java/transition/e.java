/*
 * Maps a target and a result to an f_2. Its constant a is one shared c_2.
 */
package transition;

import app.cache3.k_2;

import w.s_2;

public interface e {
    public static final c_2 a = new c_2();
    public abstract f_2 a(s_2 target, k_2 result);
}
