package com.moloco.sdk;

/**
 * Builder that BidToken's dispatch creates from BidToken's shared default instance.
 */
public final class BidTokenBuilder extends com.google.protobuf.z_2 {
    public BidTokenBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
