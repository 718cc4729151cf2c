/*
 * Holds one static int identifier named months, read without an instance.
 */
package app.res2;

public abstract class IntRes {
    public static int months = 2130903043;
}
