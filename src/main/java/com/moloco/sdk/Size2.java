/*
 * Defines a protobuf message with a float width w_ and height h_, with field numbers 1 and 2.
 * Static setters write those fields on a passed instance, createBuilder obtains a SizeBuilder
 * through the default instance, and m serves each message operation. In m, the parser is created
 * once under a class lock and then reused. A freshly created Size2 has width and height 0.0f until
 * a setter runs.
 */
package com.moloco.sdk;

import com.google.protobuf.e1_2;
import com.google.protobuf.i1_2;
import enumswitch.MethodToInvokeOrdinal;

/**
 * Size.
 */
public final class Size2 extends com.google.protobuf.b0_2 {
  /**
   * Width.
   */
  public static final int W_FIELD_NUMBER = 1;
  private float w_;
  /**
   * Height.
   */
  public static final int H_FIELD_NUMBER = 2;
  private float h_;

  /**
   * Sets width.
   */
  public static void setWidth(Size2 instance, float value) {
    // No validation is done: negative or NaN sizes are stored as given, and a null instance throws
    // NullPointerException.
    instance.w_ = value;
  }

  /**
   * Sets height.
   */
  public static void setHeight(Size2 instance, float value) {
    instance.h_ = value;
  }

  /**
   * Creates SizeBuilder.
   */
  public static SizeBuilder createBuilder() {
    // The cast throws ClassCastException if l() yields anything other than a SizeBuilder.
    return (SizeBuilder) DEFAULT_INSTANCE.l();
  }


  private static final Size2 DEFAULT_INSTANCE;
  static {
    Size2 defaultInstance = new Size2();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.b0_2.z(
        Size2.class, defaultInstance);
  }


      private static volatile e1_2 PARSER;

  public final Object m( int methodToInvoke) {
    switch (MethodToInvokeOrdinal.ordinal(methodToInvoke)) {
      case 3: { // new mutable instance
        return new Size2();
      }
      case 4: { // new builder
        return new SizeBuilder(DEFAULT_INSTANCE);
      }
      case 2: { // build message info
          Object[] objects = new Object[] {
            "",
            ""
          };
          return new i1_2(
              DEFAULT_INSTANCE,
              "",
              objects);
      }
      case 5: { // get default instance
        return DEFAULT_INSTANCE;
      }
      case 6: { // get parser
        // The volatile PARSER is read again inside the lock, so only one a0_2 is published even
        // when threads race here.
        e1_2 parser = PARSER;
        if (parser == null) {
          synchronized (Size2.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new com.google.protobuf.a0_2();
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case 0: { // get memoized is-initialized
        return (byte) 1;
      }
      case 1: { // set memoized is-initialized
        return null;
      }
    }
    // Ordinals outside 0 to 6 fall through the switch to here, since every case returns.
    throw new UnsupportedOperationException();
  }

}
