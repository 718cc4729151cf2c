/*
 * Supplies a builder component lazily: each get() passes the stored LoadControl to one of two
 * ExoPlayer.Builder helpers, kind 0 choosing one and every other kind the other.
 */
package com.google.android.exoplayer2;

public final class ILill1111LIIi implements IL1ILLiIilil.ilLLiIilIIl {

    // Selects which builder helper get() calls
    public final int I11iLlLIiIi1l;

    public final LoadControl IliiL1LliI1i;

    public ILill1111LIIi(LoadControl loadControl, int kind) {
        this.I11iLlLIiIi1l = kind;
        this.IliiL1LliI1i = loadControl;
    }

    @Override
    public final Object get() {
        switch (I11iLlLIiIi1l) {
            case 0:
                return ExoPlayer.Builder.Iililli1lI(IliiL1LliI1i);
            default:
                return ExoPlayer.Builder.i1lLLiILI(IliiL1LliI1i);
        }
    }
}
