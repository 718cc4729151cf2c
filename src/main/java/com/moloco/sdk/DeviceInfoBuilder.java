package com.moloco.sdk;

/**
 * Builder type; its only work is passing the default instance upward.
 */
public final class DeviceInfoBuilder extends com.google.protobuf.z_2 {
    public DeviceInfoBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
