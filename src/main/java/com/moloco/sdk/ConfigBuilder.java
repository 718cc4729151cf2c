package com.moloco.sdk;

/**
 * Builder type whose constructor just hands the default instance to its superclass.
 */
public final class ConfigBuilder extends com.google.protobuf.z_2 {
    public ConfigBuilder(com.google.protobuf.b0_2 defaultInstance) {
        super(defaultInstance);
    }
}
