/*
 * Holds the single region sound identifier.
 */
package app.res2;

public abstract class SoundIds {
        public static int region_sound = 2131820558;

}
