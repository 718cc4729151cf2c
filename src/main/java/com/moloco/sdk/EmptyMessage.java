package com.moloco.sdk;

public final class EmptyMessage extends com.google.protobuf.b0_2 {
    private static final EmptyMessage DEFAULT_INSTANCE = new EmptyMessage();
    private static volatile com.google.protobuf.e1_2 PARSER;

    static {
        com.google.protobuf.b0_2.z(EmptyMessage.class, DEFAULT_INSTANCE);
    }

    public static EmptyMessageBuilder newBuilder() {
        return (EmptyMessageBuilder) DEFAULT_INSTANCE.l();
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
                return new com.google.protobuf.i1_2(DEFAULT_INSTANCE, "\u0000\u0000", (Object[]) null);
            case 3:
                return new EmptyMessage();
            case 4:
                return new EmptyMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.e1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyMessage.class) {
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
