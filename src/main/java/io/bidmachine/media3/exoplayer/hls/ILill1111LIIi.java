/*
 * Runnable that routes a deferred call to one of three targets, chosen by the selector fixed at
 * construction. The single object slot is cast differently in each branch.
 */
package io.bidmachine.media3.exoplayer.hls;

public final class ILill1111LIIi implements Runnable {
    public final int I11iLlLIiIi1l;
    public final Object IliiL1LliI1i;

    public ILill1111LIIi(Object obj, int i) {
        this.I11iLlLIiIi1l = i;
        this.IliiL1LliI1i = obj;
    }

    @Override
    public final void run() {
        // Selectors 0 and 1 need an HlsSampleStreamWrapper in the slot. Any other value expects
        // its Callback and calls onPrepared().
        switch (this.I11iLlLIiIi1l) {
            case 0:
                HlsSampleStreamWrapper.i1iL1ILlll1lL((HlsSampleStreamWrapper) this.IliiL1LliI1i);
                return;
            case 1:
                HlsSampleStreamWrapper.i1lLLiILI((HlsSampleStreamWrapper) this.IliiL1LliI1i);
                return;
            default:
                ((HlsSampleStreamWrapper.Callback) this.IliiL1LliI1i).onPrepared();
                return;
        }
    }
}
