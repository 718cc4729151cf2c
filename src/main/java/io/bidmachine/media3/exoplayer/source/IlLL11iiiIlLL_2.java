/*
 * Supplies values lazily. The constructor only stores the class and the DataSource.Factory, and
 * get() runs one of three DelegateFactoryLoader helpers on them, chosen by the selector.
 */
package io.bidmachine.media3.exoplayer.source;

import supplier.ValueSupplier;

import io.bidmachine.media3.datasource.DataSource;

public final class IlLL11iiiIlLL_2 implements ValueSupplier {
    public final int I11iLlLIiIi1l;
    public final Class IliiL1LliI1i;
    public final DataSource.Factory ILIi1L11I1l;

    public IlLL11iiiIlLL_2(Class cls, DataSource.Factory factory, int i) {
        this.I11iLlLIiIi1l = i;
        this.IliiL1LliI1i = cls;
        this.ILIi1L11I1l = factory;
    }

    @Override
    public final Object get() {
        // Selectors 0 and 1 each pick their own helper, and any other value falls to the third.
        // Every get() call invokes the helper again; the result is not cached.
        switch (this.I11iLlLIiIi1l) {
            case 0:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.IlLL11iiiIlLL(this.IliiL1LliI1i, this.ILIi1L11I1l);
            case 1:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.i1lLLiILI(this.IliiL1LliI1i, this.ILIi1L11I1l);
            default:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.IIILLlIi1IilI(this.IliiL1LliI1i, this.ILIi1L11I1l);
        }
    }
}
