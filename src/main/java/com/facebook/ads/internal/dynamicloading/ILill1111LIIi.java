package com.facebook.ads.internal.dynamicloading;

import proxy.IndexedInvocationHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ILill1111LIIi {
    public Method i1lLLiILI;

    public final IndexedInvocationHandler i1iL1ILlll1lL = new IndexedInvocationHandler(this, 2);

    // Creates a proxy implementing the given interface, backed by the handler above
    public final Object i1lLLiILI(Class cls) {
        // The proxy uses DynamicLoaderFallback's class loader, so cls must be an interface visible
        // from that loader or proxy creation throws.
        return cls.cast(Proxy.newProxyInstance(DynamicLoaderFallback.class.getClassLoader(), new Class[] { cls }, i1iL1ILlll1lL));
    }
}
