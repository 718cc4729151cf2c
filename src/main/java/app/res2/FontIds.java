/*
 * Holds font identifiers as static int fields. The din_ values are consecutive from 2131296256,
 * and the rubik_ run starts at 2131296272.
 */
package app.res2;

public abstract class FontIds {
        public static int din_bold = 2131296256;

        public static int din_medium = 2131296257;

        public static int din_regular = 2131296258;

        public static int glowing_midnight = 2131296259;

        public static int rubik_bold = 2131296272;

        public static int rubik_medium = 2131296273;

        public static int rubik_regular = 2131296274;

}
