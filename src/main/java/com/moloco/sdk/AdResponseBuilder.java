/*
 * Builder type; its constructor forwards the supplied default instance to its superclass.
 */
package com.moloco.sdk;

public final class AdResponseBuilder extends com.google.protobuf.z_2 {
    public AdResponseBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
