/*
 * Builder type whose only constructor forwards a default message instance upward.
 */
package com.moloco.sdk;

public final class AdMarkupBuilder extends com.google.protobuf.z_2 {
    public AdMarkupBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
