/*
 * Wraps an AnchoredDraggableState as a no-argument function whose invoke calls that state's
 * IIILLlIi1IilI, with the int mode fixed at construction deciding what happens next.
 */
package androidx.compose.material3.internal;

import kotlin.jvm.functions.Function0;

public final class ILill1111LIIi implements Function0 {
    public final int I11iLlLIiIi1l;
    public final AnchoredDraggableState IliiL1LliI1i;

    public ILill1111LIIi(AnchoredDraggableState anchoredDraggableState, int i) {
        this.I11iLlLIiIi1l = i;
        this.IliiL1LliI1i = anchoredDraggableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.I11iLlLIiIi1l) {
            case 0:
                return this.IliiL1LliI1i.IIILLlIi1IilI();
            // Any mode other than 0 still makes the call, with its side effects, then throws a
            // NullPointerException instead of returning.
            default:
                this.IliiL1LliI1i.IIILLlIi1IilI();
                throw null;
        }
    }
}
