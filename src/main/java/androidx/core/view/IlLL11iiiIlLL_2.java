/*
 * Lifecycle observer with two behaviours chosen by the int passed first to the constructor. In
 * mode 0 the two held objects are a MenuHostHelper and a MenuProvider, and the provider goes to
 * the helper's IIILLlIi1IilI only on ON_DESTROY; any other mode casts both held objects to
 * Function0 and passes them, with the owner and event, to d.a on every event.
 */
package androidx.core.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.d;

import kotlin.jvm.functions.Function0;

public final class IlLL11iiiIlLL_2 implements LifecycleEventObserver {
    public final Object IliiL1LliI1i;
    public final Object ILIi1L11I1l;
    public final int I11iLlLIiIi1l;

    public IlLL11iiiIlLL_2(int i, Object obj, Object obj2) {
        this.I11iLlLIiIi1l = i;
        this.IliiL1LliI1i = obj;
        this.ILIi1L11I1l = obj2;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.I11iLlLIiIi1l) {
            case 0:
                MenuHostHelper menuHostHelper = (MenuHostHelper) this.IliiL1LliI1i;
                MenuProvider menuProvider = (MenuProvider) this.ILIi1L11I1l;
                // getClass() dereferences the helper, so a null helper fails with
                // NullPointerException at once, even for events other than ON_DESTROY.
                menuHostHelper.getClass();
                if (event == Lifecycle.Event.ON_DESTROY) {
                    menuHostHelper.IIILLlIi1IilI(menuProvider);
                    break;
                }
                break;
            default:
                d.a((Function0) this.IliiL1LliI1i, (Function0) this.ILIi1L11I1l, lifecycleOwner, event);
                break;
        }
    }
}
