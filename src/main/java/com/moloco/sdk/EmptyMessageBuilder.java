package com.moloco.sdk;

/**
 * Builder that EmptyMessage's dispatch creates; newBuilder casts its result to this type.
 */
public final class EmptyMessageBuilder extends com.google.protobuf.z_2 {
    public EmptyMessageBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
