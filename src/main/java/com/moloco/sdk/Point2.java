/*
 * Defines a protobuf message that holds an x and a y float, with field numbers 1 and 2. Values are
 * written through static setters that take the target instance, and createBuilder derives a
 * PointBuilder from the default instance built at class load. m answers message operations with
 * fresh instances, a PointBuilder, a field table, that default instance, or a lazily made parser
 * shared by all threads. A new Point2 holds 0.0f for both coordinates until a setter runs.
 */
package com.moloco.sdk;

import com.google.protobuf.e1_2;
import com.google.protobuf.i1_2;
import enumswitch.MethodToInvokeOrdinal;

public final class Point2 extends com.google.protobuf.b0_2 {
    public static final int X_FIELD_NUMBER = 1;
    private float x_;
    public static final int Y_FIELD_NUMBER = 2;
    private float y_;

    /**
     * Sets x.
     */
    public static void setX(Point2 point2, float f) {
        // Writes straight into the given instance with no check, so any float, including NaN, is
        // stored, and a null point2 throws NullPointerException.
        point2.x_ = f;
    }

    /**
     * Sets y.
     */
    public static void setY(Point2 instance, float value) {
        instance.y_ = value;
    }

    /**
     * Creates PointBuilder.
     */
    public static PointBuilder createBuilder() {
        // The cast throws ClassCastException if l() returns anything other than a PointBuilder.
        return (PointBuilder) DEFAULT_INSTANCE.l();
    }

    private static final Point2 DEFAULT_INSTANCE;

    static {
        Point2 defaultInstance = new Point2();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.b0_2.z(Point2.class, defaultInstance);
    }

    private static volatile e1_2 PARSER;

    @Override
    public final Object m(int i) {
        // Dispatches on the ordinal of the requested message operation.
        switch (MethodToInvokeOrdinal.ordinal(i)) {
            case 3:
                return new Point2();
            case 4:
                return new PointBuilder(DEFAULT_INSTANCE);
            case 2:
                Object[] objects = new Object[]{"", ""};
                return new i1_2(DEFAULT_INSTANCE, "", objects);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // PARSER is volatile and read again under the class lock, so concurrent callers
                // end up sharing one a0_2.
                e1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (Point2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.a0_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 0:
                return (byte) 1;
            case 1:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
