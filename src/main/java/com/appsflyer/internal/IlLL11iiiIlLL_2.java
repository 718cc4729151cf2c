/*
 * Defers a call until invoke(): kind 0 casts the held target to AFa1ySDK.AFa1zSDK and calls its
 * static helper, and any other kind casts it to AFc1bSDK instead, so a target of the wrong type
 * throws ClassCastException.
 */
package com.appsflyer.internal;

import kotlin.jvm.functions.Function0;

public final class IlLL11iiiIlLL_2 implements Function0 {
    // Selects which target call invoke() forwards to
    public final int I11iLlLIiIi1l;
    public final Object IliiL1LliI1i;

    public IlLL11iiiIlLL_2(Object target, int kind) {
        this.I11iLlLIiIi1l = kind;
        this.IliiL1LliI1i = target;
    }

    @Override
    public final Object invoke() {
        switch (I11iLlLIiIi1l) {
            case 0:
                return AFa1ySDK.AFa1zSDK.i1lLLiILI((AFa1ySDK.AFa1zSDK) IliiL1LliI1i);

            default:
                return AFc1bSDK.i1iL1ILlll1lL((AFc1bSDK) IliiL1LliI1i);
        }
    }
}
