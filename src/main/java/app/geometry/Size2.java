/*
 * Holds an integer width and height as a b0_2 message, with one shared default instance registered
 * through b0_2.z when the class loads. Static setters write fields directly on a given instance.
 * The dispatch method m serves the lazily built parser, the default instance, new builders and
 * empty messages, and a field-name table.
 */
package app.geometry;

import com.google.protobuf.a0_2;
import com.google.protobuf.b0_2;
import com.google.protobuf.e1_2;
import com.google.protobuf.i1_2;

public final class Size2 extends b0_2 {
    /**
     * Width is field 1 and height is field 2, the reverse of their declaration order below.
     */
    public static final int HEIGHT_FIELD_NUMBER = 2;
    public static final int WIDTH_FIELD_NUMBER = 1;
    private static final Size2 DEFAULT_INSTANCE;
    /**
     * Volatile so that the double-checked read in case 6 sees a fully constructed parser.
     */
    private static volatile e1_2 PARSER;
    private int height_;
    private int width_;

    static {
        // The instance is stored before registration, so DEFAULT_INSTANCE is non-null once the
        // class is loaded.
        Size2 size2 = new Size2();
        DEFAULT_INSTANCE = size2;
        b0_2.z(Size2.class, size2);
    }

    /**
     * No range check, so zero and negative values are stored as given.
     */
    public static void setWidth(Size2 size2, int n) {
        size2.width_ = n;
    }

    public static void setHeight(Size2 size2, int n) {
        size2.height_ = n;
    }

    public static SizeBuilder newBuilder() {
        // Throws ClassCastException if l() returns anything other than a SizeBuilder.
        return (SizeBuilder) DEFAULT_INSTANCE.l();
    }

    // Answers the protobuf runtime's per-message requests, selected by operation index.
    @Override
    public final Object m(int i) {
        // Indexes that match no case throw UnsupportedOperationException.
        switch (DynamicMethods.Kind.ordinal(i)) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 6: {
                e1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (Size2.class) {
                        parser = PARSER;
                        // The second check under the lock means that when two threads race, only
                        // one a0_2 is created and kept.
                        if (parser == null) {
                            parser = new a0_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new SizeBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                return new Size2();
            }
            case 2: {
                // The names are listed as width_ first, then height_.
                return new i1_2(DEFAULT_INSTANCE, "", new Object[]{"width_", "height_"});
            }
            case 1: {
                return null;
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
