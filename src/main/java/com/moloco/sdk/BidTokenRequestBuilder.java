package com.moloco.sdk;

/**
 * Builder type that newBuilder casts to; BidTokenRequest's dispatch creates it in case 4.
 */
public final class BidTokenRequestBuilder extends com.google.protobuf.z_2 {
    public BidTokenRequestBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
