/*
 * Adapts a one-argument function to a lifecycle observer: each lifecycle event is handed to that
 * function, and the LifecycleOwner that sent it is dropped.
 */
package androidx.compose.material3.internal;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public final class IlLL11iiiIlLL_2 implements LifecycleEventObserver {
    public final Function1 I11iLlLIiIi1l;

    public IlLL11iiiIlLL_2(Function1 function1) {
        this.I11iLlLIiIi1l = function1;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        this.I11iLlLIiIi1l.invoke(event);
    }
}
