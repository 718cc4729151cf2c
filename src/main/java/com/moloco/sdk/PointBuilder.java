/*
 * Builder type that Point2.m creates, passing Point2's default instance straight to the z_2
 * constructor.
 */
package com.moloco.sdk;

public final class PointBuilder extends com.google.protobuf.z_2 {

    public PointBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
