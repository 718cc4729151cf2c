/*
 * Empty abstract class with no members, usable only as a base type.
 */
package com.google.android.exoplayer2;

public abstract class IlLL11iiiIlLL_2 {
}
