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
     * Hands the target the drawable of an r_2 result as its success image, or that of a g0.e
     * result as its error image.
     */
    public final void a() {
        k_2 imageResult = this.b;
        boolean isDrawableResult = imageResult instanceof r_2;
        s_2 target = this.a;
        if (isDrawableResult) {
            Drawable drawable = ((r_2) imageResult).a;
            target.onSuccess(drawable);
        } else if (imageResult instanceof g0.e) {
            target.onError(imageResult.a());
        }
    }
}
