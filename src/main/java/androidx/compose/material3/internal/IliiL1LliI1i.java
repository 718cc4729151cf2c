/*
 * Graphics-layer block that reads a numeric State and passes its current float value to
 * GraphicsLayerScope.IIILLlIi1IilI each time it runs, then returns Unit.
 */
package androidx.compose.material3.internal;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IliiL1LliI1i implements Function1 {
    public final int I11iLlLIiIi1l;
    public final State IliiL1LliI1i;

    public IliiL1LliI1i(State state, int i) {
        this.I11iLlLIiIi1l = i;
        this.IliiL1LliI1i = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // All three modes run the same code, so the int only tells instances apart; reading the
        // State inside invoke means each run uses the latest value, and a State holding a
        // non-Number fails with ClassCastException.
        switch (this.I11iLlLIiIi1l) {
            case 0:
                ((GraphicsLayerScope) obj).IIILLlIi1IilI(((Number) this.IliiL1LliI1i.getValue()).floatValue());
                break;
            case 1:
                ((GraphicsLayerScope) obj).IIILLlIi1IilI(((Number) this.IliiL1LliI1i.getValue()).floatValue());
                break;
            default:
                ((GraphicsLayerScope) obj).IIILLlIi1IilI(((Number) this.IliiL1LliI1i.getValue()).floatValue());
                break;
        }
        return Unit.INSTANCE;
    }
}
