/*
 * Declares an empty final class in the data source package with no members.
 */
package androidx.media3.datasource;

public final class IlLL11iiiIlLL_2 {}
