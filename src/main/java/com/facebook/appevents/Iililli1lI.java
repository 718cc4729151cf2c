/*
 * Enum with a single constant, IAPParameters, and no other members.
 */
package com.facebook.appevents;

public enum Iililli1lI {
    IAPParameters
}
