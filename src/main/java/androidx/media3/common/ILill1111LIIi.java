/*
 * Deferred call that builds its result from a player, a State, a list and two ints only when get
 * runs. Mode 0 calls SimpleBasePlayer.IlLL1ILilL in this package; any other mode calls a
 * same-named SimpleBasePlayer in another package with the same argument order, so the held objects
 * must match the chosen player and State types or the casts fail.
 */
package androidx.media3.common;

import java.util.List;

public final class ILill1111LIIi implements IL1ILLiIilil.ilLLiIilIIl {
    public final int I11iLlLIiIi1l;
    public final Object Iililli1lI;
    public final Object IiLlLiL;
    public final List IliiL1LliI1i;
    public final int ILIi1L11I1l;
    public final int IiiiiI1li;

    public ILill1111LIIi(Object obj, Object obj2, List list, int i, int i2, int i3) {
        this.I11iLlLIiIi1l = i3;
        this.Iililli1lI = obj;
        this.IiLlLiL = obj2;
        this.IliiL1LliI1i = list;
        this.ILIi1L11I1l = i;
        this.IiiiiI1li = i2;
    }

    @Override // androidx.media3.common.IL1ILLiIilil.ilLLiIilIIl
    public final Object get() {
        switch (this.I11iLlLIiIi1l) {
            case 0:
                return SimpleBasePlayer.IlLL1ILilL((SimpleBasePlayer) this.Iililli1lI, (SimpleBasePlayer.State) this.IiLlLiL, this.IliiL1LliI1i, this.ILIi1L11I1l, this.IiiiiI1li);
            default:
                return io.bidmachine.media3.common.SimpleBasePlayer.IiiiiI1li((io.bidmachine.media3.common.SimpleBasePlayer) this.Iililli1lI, (io.bidmachine.media3.common.SimpleBasePlayer.State) this.IiLlLiL, this.IliiL1LliI1i, this.ILIi1L11I1l, this.IiiiiI1li);
        }
    }
}
