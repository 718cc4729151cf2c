/*
 * Holds two resources. The first constructor argument is stored as packageClosable and the second
 * as autoCloseable.
 */
package com.tappx.internal;

public final class ResourcePair {
    public final Resource autoCloseable;
    public final Resource packageClosable;

    public ResourcePair(Resource t1, Resource t2) {
        this.packageClosable = t1;
        this.autoCloseable = t2;
    }
}
