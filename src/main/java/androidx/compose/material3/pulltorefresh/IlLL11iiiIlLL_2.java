/*
 * A FloatProducer whose invoke never returns a value: every call ends by throwing a
 * NullPointerException.
 */
package androidx.compose.material3.pulltorefresh;

import androidx.compose.material3.internal.FloatProducer;

public final class IlLL11iiiIlLL_2 implements FloatProducer {
    @Override // androidx.compose.material3.internal.FloatProducer
    public final float invoke() {
        throw null;
    }
}
