/*
 * Exposes named color identifiers as static int fields on an abstract class, read directly without
 * creating an instance.
 */
package app.res2;

public abstract class ColorRes {
    /**
     * Fields are not final, so values can be reassigned at runtime.
     */
    public static int black = 2131099711;
    public static int ic_launcher_background = 2131099861;
    public static int purple_200 = 2131100048;
    public static int purple_500 = 2131100049;
    public static int purple_700 = 2131100050;
    public static int secondaryColor = 2131100054;
    public static int splash_background = 2131100069;
    public static int teal_200 = 2131100077;
    public static int teal_700 = 2131100078;
    public static int transparent = 2131100083;
    public static int white = 2131100140;
}
