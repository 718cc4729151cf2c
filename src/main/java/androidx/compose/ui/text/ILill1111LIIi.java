/*
 * Text inclusion test between two rectangles whose rule is fixed at construction: mode 0 asks
 * rect's iLIIIIilI1ilI about rect2, any other mode asks rect2's i1lLLiILI about rect's
 * IIILLlIi1IilI value.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.geometry.Rect;

public final class ILill1111LIIi implements TextInclusionStrategy {
    public final int i1lLLiILI;

    public ILill1111LIIi(int i) {
        this.i1lLLiILI = i;
    }

    @Override // androidx.compose.ui.text.TextInclusionStrategy
    public final boolean i1lLLiILI(Rect rect, Rect rect2) {
        switch (this.i1lLLiILI) {
            case 0:
                return rect.iLIIIIilI1ilI(rect2);
            default:
                return rect2.i1lLLiILI(rect.IIILLlIi1IilI());
        }
    }
}
