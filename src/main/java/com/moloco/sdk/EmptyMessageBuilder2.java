/*
 * Builder that wraps the given message; all behaviour comes from the protobuf-lite base builder.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;

public final class EmptyMessageBuilder2 extends GeneratedMessageLite.Builder {
    public EmptyMessageBuilder2(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
