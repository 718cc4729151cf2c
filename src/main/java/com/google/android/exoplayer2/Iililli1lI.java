/*
 * Holds two ints and a kind code. invoke() with kind 0 reports them to a Player.Listener as a
 * surface size, the first as width and the second as height. Any other kind passes both ints with
 * the object, cast to ne2, to ao0.a.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

import yads.ao0;
import yads.ne2;
import yads.nf1;

public final class Iililli1lI implements ListenerSet.Event, nf1 {

    // Selects which call invoke() makes
    public final int I11iLlLIiIi1l;

    public final int IliiL1LliI1i;

    public final int ILIi1L11I1l;

    public Iililli1lI(int first, int second, int kind) {
        this.I11iLlLIiIi1l = kind;
        this.IliiL1LliI1i = first;
        this.ILIi1L11I1l = second;
    }

    @Override
    public final void invoke(Object obj) {
        switch (I11iLlLIiIi1l) {
            case 0:
                ((Player.Listener) obj).onSurfaceSizeChanged(IliiL1LliI1i, ILIi1L11I1l);
                return;
            default:
                ao0.a(IliiL1LliI1i, ILIi1L11I1l, (ne2) obj);
                return;
        }
    }
}
