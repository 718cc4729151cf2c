/*
 * Composable lambda with no content that takes a Composer and the changed-flags Integer, returning
 * Unit; both modes run identical code, so the int only tells instances apart.
 */
package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IlLL11iiiIlLL_2 implements Function2 {
    public final int I11iLlLIiIi1l;

    public IlLL11iiiIlLL_2(int i) {
        this.I11iLlLIiIi1l = i;
    }

    // Empty composable body: it only skips its group when nothing has to run.
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.I11iLlLIiIi1l) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // Bit 0 of changed goes in as the first argument, and the second is true unless
                // the low two bits equal 2; e.g. changed 6 gives 0 and false, changed 3 gives 1
                // and true, and Ill1L1lILi1 is called only when Il1iIlL1L returns false.
                if (!composer.Il1iIlL1L(changed & 1, (changed & 3) != 2)) {
                    composer.Ill1L1lILi1();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Integer) obj2).intValue();
                if (!composer2.Il1iIlL1L(changed2 & 1, (changed2 & 3) != 2)) {
                    composer2.Ill1L1lILi1();
                }
                return Unit.INSTANCE;
        }
    }
}
