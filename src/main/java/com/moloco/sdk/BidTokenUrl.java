/*
 * Holds one string field as a protobuf-lite message. A static initializer builds and registers a
 * single default instance. The dispatch method m then gives the protobuf runtime that instance,
 * fresh instances, a builder, field metadata naming bidTokenUrl_, or a parser that is created
 * lazily and shared.
 */
package com.moloco.sdk;

import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;
import com.google.protobuf.GeneratedMessageLite;

public final class BidTokenUrl extends GeneratedMessageLite {
    public static final int BID_TOKEN_URL_FIELD_NUMBER = 2;
    /**
     * The constructor sets this to an empty string, so a new or default instance never holds null
     * here.
     */
    private String bidTokenUrl_;
    private static volatile Parser PARSER;
    private static final BidTokenUrl DEFAULT_INSTANCE;

    static {
        // The default instance must be assigned before it is registered and before any call to m,
        // because several dispatch cases return or wrap DEFAULT_INSTANCE.
        BidTokenUrl bidTokenUrl = new BidTokenUrl();
        DEFAULT_INSTANCE = bidTokenUrl;
        GeneratedMessageLite.registerDefaultInstance(BidTokenUrl.class, bidTokenUrl);
    }

    public BidTokenUrl() {
        this.bidTokenUrl_ = "";
    }

    // Protobuf-lite dispatch: returns message info, new instances, builder, default instance or parser.
    @Override
    public final Object m(int methodToInvoke) {
        Object result;
        switch (enums.EnumOrdinals.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Lists the one backing field by its Java name for the message info built next.
                Object[] objArr = new Object[]{"bidTokenUrl_"};
                BidTokenUrl bidTokenUrl = DEFAULT_INSTANCE;
                result = new RawMessageInfo(bidTokenUrl, "", objArr);
                break;
            case 3:
                result = new BidTokenUrl();
                break;
            case 4:
                result = new BidTokenBuilder(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                // Double-checked locking: once PARSER is set, the volatile read skips the lock.
                // The second read inside the lock stops two threads from each publishing their own
                // parser.
                Parser parser = PARSER;
                if (parser == null) {
                    Class cls = BidTokenUrl.class;
                    synchronized (cls) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.a0_2();
                            PARSER = parser;
                        }
                    }
                }
                result = parser;
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return result;
    }
}
