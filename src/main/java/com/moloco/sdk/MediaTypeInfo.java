/*
 * Wraps one integer-coded media type as a protobuf-lite message and turns that integer into a
 * MediaType2 constant when read. A static initializer creates and registers the default instance.
 * getDefaultInstance and several cases of the dispatch method m return or wrap that instance. The
 * parser is built lazily and shared by all instances.
 */
package com.moloco.sdk;

import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;
import com.google.protobuf.GeneratedMessageLite;

public final class MediaTypeInfo extends GeneratedMessageLite {
    public static final int TYPE_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private static final MediaTypeInfo DEFAULT_INSTANCE;
    /**
     * Raw stored code; it defaults to 0, which getType reads as UNKNOWN_TYPE.
     */
    private int type_;

    static {
        MediaTypeInfo mediaTypeInfo = new MediaTypeInfo();
        DEFAULT_INSTANCE = mediaTypeInfo;
        GeneratedMessageLite.registerDefaultInstance(MediaTypeInfo.class, mediaTypeInfo);
    }

    public static MediaTypeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Maps codes 0 to 3 onto UNKNOWN_TYPE, LOGO, IMAGE and VIDEO. Any other code, such as 7 or -1,
     * reaches the default branch, leaves mediaType2 null and yields UNRECOGNIZED, so this method
     * never returns null.
     */
    public final MediaType2 getType() {
        MediaType2 mediaType2 = null;
        switch (this.type_) {
            case 0:
                mediaType2 = MediaType2.UNKNOWN_TYPE;
                break;
            case 1:
                mediaType2 = MediaType2.LOGO;
                break;
            case 2:
                mediaType2 = MediaType2.IMAGE;
                break;
            case 3:
                mediaType2 = MediaType2.VIDEO;
                break;
            default:
                break;
        }
        return mediaType2 != null
                ? mediaType2
                : MediaType2.UNRECOGNIZED;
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
                Object[] objArr = new Object[]{"type_"};
                MediaTypeInfo mediaTypeInfo = DEFAULT_INSTANCE;
                result = new RawMessageInfo(mediaTypeInfo, "", objArr);
                break;
            case 3:
                result = new MediaTypeInfo();
                break;
            case 4:
                result = new BidTokenBuilder(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                // Double-checked locking: the volatile PARSER is read again under the class lock
                // so that only one parser is published.
                Parser parser = PARSER;
                if (parser == null) {
                    Class cls = MediaTypeInfo.class;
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
