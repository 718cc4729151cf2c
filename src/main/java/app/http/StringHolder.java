/*
 * Mutable holder for one String, which stays null until it is assigned.
 */
package app.http;

public final class StringHolder {
    public String value;
}
