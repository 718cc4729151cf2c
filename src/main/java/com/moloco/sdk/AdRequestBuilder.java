/*
 * Builder type whose constructor simply passes the given default instance upward.
 */
package com.moloco.sdk;

public final class AdRequestBuilder extends com.google.protobuf.z_2 {
    public AdRequestBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
