/*
 * Empty abstract class with no members, usable only as a base type.
 */
package com.facebook.ads;

public abstract class IlLL11iiiIlLL_2 

{
}
