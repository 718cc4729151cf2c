package com.moloco.sdk;

/**
 * Builder type wrapping a default instance handed to its superclass constructor.
 */
public final class SessionBuilder extends com.google.protobuf.z_2 {
    public SessionBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
