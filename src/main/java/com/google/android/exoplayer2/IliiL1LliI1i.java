/*
 * Holds a volume and a kind code. invoke() with kind 0 calls onVolumeChanged on a Player.Listener,
 * and any other kind passes the volume and the object, cast to ne2, to ao0.a, which throws if the
 * object is not that type.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

import yads.ao0;
import yads.ne2;
import yads.nf1;

public final class IliiL1LliI1i implements ListenerSet.Event, nf1 {

    // Selects which call invoke() makes
    public final int I11iLlLIiIi1l;

    public final float IliiL1LliI1i;

    public IliiL1LliI1i(float volume, int kind) {
        this.I11iLlLIiIi1l = kind;
        this.IliiL1LliI1i = volume;
    }

    @Override
    public final void invoke(Object obj) {
        switch (I11iLlLIiIi1l) {
            case 0:
                ((Player.Listener) obj).onVolumeChanged(IliiL1LliI1i);
                return;
            default:
                ao0.a(IliiL1LliI1i, (ne2) obj);
                return;
        }
    }
}
