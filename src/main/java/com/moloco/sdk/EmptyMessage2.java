package com.moloco.sdk;

import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;
import com.google.protobuf.GeneratedMessageLite;

public final class EmptyMessage2 extends GeneratedMessageLite {
    private static final EmptyMessage2 DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        EmptyMessage2 emptyMessage2 = new EmptyMessage2();
        DEFAULT_INSTANCE = emptyMessage2;
        GeneratedMessageLite.registerDefaultInstance(EmptyMessage2.class, emptyMessage2);
    }

    public static EmptyMessageBuilder2 newBuilder() {
        return (EmptyMessageBuilder2) DEFAULT_INSTANCE.createBuilder();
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
                result = new RawMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                break;
            case 3:
                result = new EmptyMessage2();
                break;
            case 4:
                result = new EmptyMessageBuilder2(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    Class cls = EmptyMessage2.class;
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
