/*
 * A draw callback that keeps a brush, two packed long values and a draw style, and on each invoke
 * draws through the given ContentDrawScope in two steps. All four values are fixed at construction
 * and passed straight to DrawScope's static drawing method.
 */
package androidx.compose.foundation;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.DrawStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Draws the content, then the brush over the given area
public final class IlLL11iiiIlLL_2 implements Function1 {
    public final Brush I11iLlLIiIi1l;
    public final long IliiL1LliI1i;
    public final long ILIi1L11I1l;
    public final DrawStyle IiiiiI1li;

    public IlLL11iiiIlLL_2(Brush brush, long offset, long size, DrawStyle drawStyle) {
        this.I11iLlLIiIi1l = brush;
        this.IliiL1LliI1i = offset;
        this.ILIi1L11I1l = size;
        this.IiiiiI1li = drawStyle;
    }

    @Override
    public final Object invoke(Object obj) {
        ContentDrawScope contentDrawScope = (ContentDrawScope) obj;
        // Runs before the brush call, so anything this draws ends up beneath the brush.
        contentDrawScope.illlIIL1IL1L();
        DrawScope.i1IL1Il1I(contentDrawScope, this.I11iLlLIiIi1l, this.IliiL1LliI1i, this.ILIi1L11I1l, 0.0f, this.IiiiiI1li, null, 0, 104);
        return Unit.INSTANCE;
    }
}
