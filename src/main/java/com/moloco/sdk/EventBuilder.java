package com.moloco.sdk;

/**
 * Builder type whose constructor forwards the given default message instance.
 */
public final class EventBuilder extends com.google.protobuf.z_2 {
    public EventBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
