/*
 * Static table sized to AdMode's constant count that maps ordinals 0, 1 and 2 to the case numbers
 * 1, 2 and 3; any other entry stays 0.
 */
package app.async;

import app.ads.AdMode;

public abstract class VastEventSwitchMap {
    public static final int[] $SwitchMap$app$ads$AdMode = new int[AdMode.values().length];

    static {
        try {
            $SwitchMap$app$ads$AdMode[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$ads$AdMode[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$ads$AdMode[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
