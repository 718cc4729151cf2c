package transition;

import android.graphics.drawable.Drawable;

import app.cache3.k_2;
import app.cache3.r_2;

import w.s_2;

public final class d_2 implements f_2 {

    public final s_2 a;
    public final k_2 b;

    public d_2(s_2 target, k_2 result) {
        this.a = target;
        this.b = result;
    }

    /**
     * Takes the drawable from r_2 results; getClass() throws NullPointerException if target or
     * result is null.
     */
    public final void a() {
        k_2 imageResult = this.b;
        boolean isDrawableResult = imageResult instanceof r_2;
        s_2 target = this.a;
        if (isDrawableResult) {
            Drawable drawable = ((r_2) imageResult).a;
            target.getClass();
        } else if (imageResult instanceof g0.e) {
            imageResult.getClass();
            target.getClass();
        }
    }
}
