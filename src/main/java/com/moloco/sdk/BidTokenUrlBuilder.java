/*
 * Builder that wraps the given message; all behaviour comes from the protobuf-lite base builder.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;

public final class BidTokenUrlBuilder extends GeneratedMessageLite.Builder {
    public BidTokenUrlBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
