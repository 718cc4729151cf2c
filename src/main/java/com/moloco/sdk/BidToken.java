/*
 * Message with one string field, bidToken_, declared as field number 1 and empty until filled. A
 * shared default instance is passed to the base class's static z when the class loads. parseFrom
 * turns raw bytes into an instance through that default instance. The dispatch method m serves
 * every other per-message request from the same default.
 */
package com.moloco.sdk;

public final class BidToken extends com.google.protobuf.b0_2 {
    public static final int BID_TOKEN_FIELD_NUMBER = 1;
    /**
     * Single shared prototype, used by parseFrom and by the message-info, builder and
     * default-instance cases.
     */
    private static final BidToken DEFAULT_INSTANCE = new BidToken();
    /**
     * Declared volatile so the double-checked creation in case 6 safely publishes the parser to
     * other threads.
     */
    private static volatile com.google.protobuf.e1_2 PARSER;
    /**
     * A fresh instance reports an empty token rather than null.
     */
    private String bidToken_ = "";

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in textual
        // order.
        com.google.protobuf.b0_2.z(BidToken.class, DEFAULT_INSTANCE);
    }

    public static BidToken parseFrom(byte[] bytes) {
        // The cast is needed because the helper is typed to the base message class.
        return (BidToken) com.google.protobuf.b0_2.x(DEFAULT_INSTANCE, bytes);
    }

    public final String getBidToken() {
        return this.bidToken_;
    }

    // Protobuf-lite dispatch: init state, message info, new instance, builder, default instance, parser.
    @Override
    public final Object m(int method) {
        // The raw int goes through MethodDispatch first, so the cases match the mapped value, not
        // the argument itself.
        switch (MethodDispatch.methodToInvoke.b(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The field name must keep matching the declared Java field bidToken_.
                return new com.google.protobuf.i1_2(DEFAULT_INSTANCE, "", new Object[]{"bidToken_"});
            case 3:
                return new BidToken();
            case 4:
                return new BidTokenBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.e1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (BidToken.class) {
                        // A second read under the lock means at most one parser is ever stored,
                        // even when threads race here.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.a0_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any mapped value outside 0 to 6 ends up here.
                throw new UnsupportedOperationException();
        }
    }
}
