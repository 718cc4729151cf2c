/*
 * Wraps the result's drawable in a z.a_2, together with the scale from b().C, the duration and the
 * size flag, and delivers it to the target. An r_2 result goes to onSuccess and a g0.e result goes
 * to onError. Any other result type delivers nothing.
 */
package transition;

import android.graphics.drawable.Drawable;

import app.cache3.k_2;
import app.cache3.r_2;

import w.s_2;

public final class b_2 implements f_2 {

    public final s_2 a;
    public final k_2 b;
    public final int c;
    public final boolean d;

    public b_2(s_2 target, k_2 result, int durationMillis, boolean preferExactIntrinsicSize) {
        this.a = target;
        this.b = result;
        this.c = durationMillis;
        this.d = preferExactIntrinsicSize;
        // For example, a duration of -1 throws IllegalArgumentException after the fields are set.
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    public final void a() {
        // This only dereferences a, so a null target throws NullPointerException before any other
        // work.
        this.a.getClass();
        k_2 result2 = this.b;
        Drawable drawable = result2.a();
        h0.f_2 scale = result2.b().C;
        boolean fadeStart = false;
        // fadeStart is false only for an r_2 whose g is true. A g0.e or any other result leaves it
        // true.
        if (!(result2 instanceof r_2) || !((r_2) result2).g) {
            fadeStart = true;
        }
        z.a_2 crossfade = new z.a_2(drawable, scale, this.c, fadeStart, this.d);
        // The target gets the fading drawable as its success or its error image.
        if (result2 instanceof r_2) {
            this.a.onSuccess(crossfade);
        } else if (result2 instanceof g0.e) {
            this.a.onError(crossfade);
        }
    }
}
