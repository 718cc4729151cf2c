package com.moloco.sdk;

/**
 * Builder type; its constructor passes the default instance straight upward.
 */
public final class MetricsBuilder extends com.google.protobuf.z_2 {
    public MetricsBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
