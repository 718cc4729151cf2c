/*
 * Holds three consecutive launcher icon identifiers, 2131689473 to 2131689475.
 */
package app.res2;

public abstract class LauncherIconIds {
        public static int ic_launcher = 2131689473;

        public static int ic_launcher_foreground = 2131689474;

        public static int ic_launcher_round = 2131689475;

}
