/*
 * A factory that builds a new Session on each create call. It combines the context's session
 * dependency with a SessionConfig made from its config dependency and settings.
 */
package com.tappx.internal;

/**
 * Creates a new session from the SDK context.
 */
public final class SessionSupplier implements Provider.Factory {
    public final SdkContext context;

    public SessionSupplier(SdkContext context) {
        this.context = context;
    }

    @Override // Provider.Factory
    public final Object create() {
        return new Session(SdkContext.sessionDependency(this.context), new SessionConfig(SdkContext.configDependency(this.context), this.context.configSettings()));
    }
}
