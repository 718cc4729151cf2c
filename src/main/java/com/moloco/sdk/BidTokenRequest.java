/*
 * Message holding a string app key, field 1 and empty by default, and a nested BidTokenComponents,
 * field 2 and null until assigned. setBidTokenComponents writes the nested field directly on a
 * given request. newBuilder gets its builder by calling l on the shared default instance. The m
 * method serves the other requests from that default, creating its parser lazily as BidToken does.
 */
package com.moloco.sdk;

public final class BidTokenRequest extends com.google.protobuf.b0_2 {
    public static final int APP_KEY_FIELD_NUMBER = 1;
    public static final int BID_TOKEN_COMPONENTS_FIELD_NUMBER = 2;
    private static final BidTokenRequest DEFAULT_INSTANCE = new BidTokenRequest();
    private static volatile com.google.protobuf.e1_2 PARSER;
    private String appKey_ = "";
    /**
     * Left null; no default components object is created.
     */
    private BidTokenComponents bidTokenComponents_;

    static {
        com.google.protobuf.b0_2.z(BidTokenRequest.class, DEFAULT_INSTANCE);
    }

    public static void setBidTokenComponents(BidTokenRequest request, BidTokenComponents bidTokenComponents) {
        // getClass() throws NullPointerException when request is null, before anything is written;
        // bidTokenComponents itself is not checked, so a null is stored as given.
        request.getClass();
        request.bidTokenComponents_ = bidTokenComponents;
    }

    public static BidTokenRequestBuilder newBuilder() {
        // The cast fails at runtime unless l returns a BidTokenRequestBuilder, which is the type
        // case 4 builds.
        return (BidTokenRequestBuilder) DEFAULT_INSTANCE.l();
    }

    // Protobuf-lite dispatch: init state, message info, new instance, builder, default instance, parser.
    @Override
    public final Object m(int method) {
        switch (MethodDispatch.methodToInvoke.b(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Both names, appKey_ and then bidTokenComponents_, must keep matching the
                // declared Java fields.
                return new com.google.protobuf.i1_2(DEFAULT_INSTANCE, "", new Object[]{"appKey_", "bidTokenComponents_"});
            case 3:
                return new BidTokenRequest();
            case 4:
                return new BidTokenRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.e1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (BidTokenRequest.class) {
                        // Reading again under the lock reuses a parser another thread already
                        // stored instead of replacing it.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.a0_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
