/*
 * Animation update listener that passes each ValueAnimator update, with its captured target, to
 * one of five static helpers chosen by the selector. One class therefore serves several animators:
 * four branches use a PlayerControlViewLayoutManager target, and the fallback uses a
 * DefaultTimeBar.
 */
package io.bidmachine.media3.ui;

import android.animation.ValueAnimator;

public final class ILill1111LIIi implements ValueAnimator.AnimatorUpdateListener {
    public final int I11iLlLIiIi1l;
    public final Object IliiL1LliI1i;

    public ILill1111LIIi(Object obj, int i) {
        this.I11iLlLIiIi1l = i;
        this.IliiL1LliI1i = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Selectors 0 to 3 each map to a different layout manager helper. Any other value,
        // including a negative one, is treated as the time bar case.
        switch (this.I11iLlLIiIi1l) {
            case 0:
                PlayerControlViewLayoutManager.IlLL11iiiIlLL((PlayerControlViewLayoutManager) this.IliiL1LliI1i, valueAnimator);
                return;
            case 1:
                PlayerControlViewLayoutManager.iilLiILi((PlayerControlViewLayoutManager) this.IliiL1LliI1i, valueAnimator);
                return;
            case 2:
                PlayerControlViewLayoutManager.IIiLLLI1IIi11((PlayerControlViewLayoutManager) this.IliiL1LliI1i, valueAnimator);
                return;
            case 3:
                PlayerControlViewLayoutManager.iILLIILii((PlayerControlViewLayoutManager) this.IliiL1LliI1i, valueAnimator);
                return;
            default:
                DefaultTimeBar.i1iL1ILlll1lL((DefaultTimeBar) this.IliiL1LliI1i, valueAnimator);
                return;
        }
    }
}
