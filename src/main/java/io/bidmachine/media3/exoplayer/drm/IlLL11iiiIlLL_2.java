/*
 * Packs a selector and two object slots into a Runnable so that a call can run later. run() casts
 * each slot to the type its branch expects and forwards both to one static helper.
 */
package io.bidmachine.media3.exoplayer.drm;

import license.OfflineLicenseCallback;

import io.bidmachine.media3.common.Format;

public final class IlLL11iiiIlLL_2 implements Runnable {
    public final int I11iLlLIiIi1l;
    public final Object IliiL1LliI1i;
    public final Object ILIi1L11I1l;

    public IlLL11iiiIlLL_2(int i, Object obj, Object obj2) {
        this.I11iLlLIiIi1l = i;
        this.IliiL1LliI1i = obj;
        this.ILIi1L11I1l = obj2;
    }

    @Override
    public final void run() {
        // Any selector other than 0 takes the default branch. The caller must pair the selector
        // with slots of the matching types, or a cast throws ClassCastException.
        switch (this.I11iLlLIiIi1l) {
            case 0:
                DefaultDrmSessionManager.PreacquiredSessionReference.IIILLlIi1IilI((DefaultDrmSessionManager.PreacquiredSessionReference) this.IliiL1LliI1i, (Format) this.ILIi1L11I1l);
                return;
            default:
                OfflineLicenseHelper.i1iL1ILlll1lL((OfflineLicenseHelper) this.IliiL1LliI1i, (OfflineLicenseCallback) this.ILIi1L11I1l);
                return;
        }
    }
}
