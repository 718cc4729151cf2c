/*
 * Carries a name string and a value string as a protobuf-lite message with read-only getters. A
 * static initializer creates and registers the default instance. The dispatch method m gives the
 * runtime field metadata, new instances, a builder over the default, the default itself, or a
 * parser that is created lazily and shared.
 */
package com.moloco.sdk;

import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;
import com.google.protobuf.GeneratedMessageLite;

public final class NameValuePair extends GeneratedMessageLite {
    /**
     * Wire field numbers: name is 1 and value is 2.
     */
    public static final int NAME_FIELD_NUMBER = 1;
    private String name_;
    private static volatile Parser PARSER;
    public static final int VALUE_FIELD_NUMBER = 2;
    private String value_;
    private static final NameValuePair DEFAULT_INSTANCE;

    static {
        NameValuePair nameValuePair = new NameValuePair();
        DEFAULT_INSTANCE = nameValuePair;
        GeneratedMessageLite.registerDefaultInstance(NameValuePair.class, nameValuePair);
    }

    /**
     * Both fields start as empty strings, so getName and getValue on a new or default instance
     * return empty strings rather than null.
     */
    public NameValuePair() {
        this.name_ = "";
        this.value_ = "";
    }

    public final String getName() {
        return this.name_;
    }

    public final String getValue() {
        return this.value_;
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
                // Lists both backing fields by their Java names, name before value, for the
                // message info built next.
                Object[] objArr = new Object[]{"name_", "value_"};
                NameValuePair nameValuePair = DEFAULT_INSTANCE;
                result = new RawMessageInfo(nameValuePair, "", objArr);
                break;
            case 3:
                result = new NameValuePair();
                break;
            case 4:
                result = new BidTokenBuilder(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                // Double-checked locking on the volatile PARSER makes concurrent first callers
                // share one parser instead of each creating their own.
                Parser parser = PARSER;
                if (parser == null) {
                    Class cls = NameValuePair.class;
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
