/*
 * Answers one of two yes/no questions about a ScrollState, picked by kind: kind 0 asks whether the
 * int state i1lLLiILI is below iilLiILi, and any other kind asks whether it is above 0.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import kotlin.jvm.functions.Function0;

public final class IliiL1LliI1i implements Function0 {
    public final int I11iLlLIiIi1l;
    public final ScrollState IliiL1LliI1i;

    public IliiL1LliI1i(ScrollState scrollState, int kind) {
        this.I11iLlLIiIi1l = kind;
        this.IliiL1LliI1i = scrollState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.I11iLlLIiIi1l) {
            case 0:
                // With values 40 and 100 this gives true, and with 100 and 100 it gives false.
                return Boolean.valueOf(((SnapshotMutableIntStateImpl) this.IliiL1LliI1i.i1lLLiILI).getIntValue() < ((SnapshotMutableIntStateImpl) this.IliiL1LliI1i.iilLiILi).getIntValue());
            default:
                // A value of 0 gives false, and any positive value gives true.
                return Boolean.valueOf(((SnapshotMutableIntStateImpl) this.IliiL1LliI1i.i1lLLiILI).getIntValue() > 0);
        }
    }
}
