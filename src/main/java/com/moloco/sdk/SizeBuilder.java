/*
 * Builder type that Size2.m creates, handing Size2's default instance to the z_2 constructor.
 */
package com.moloco.sdk;

public final class SizeBuilder extends com.google.protobuf.z_2 {

    public SizeBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
