/*
 * Static accessors over a preferences object created lazily, with the boolean settings cached in
 * nullable fields that stay null until they are first read.
 */
package app.settings;

import app.color.data.HighlightStyle;
import app.storage.AnalyticsLogger;

public abstract class SettingsPrefs {
    public static Boolean soundEnabled = null;
    public static Boolean vibrationEnabled = null;
    public static Boolean autoColorEnabled = null;
    public static Boolean fillAnimationEnabled = null;
    /**
     * The preferences object is built on the first call to getPrefs, not when the class loads.
     */
    public static final kotlin.Lazy prefsHolder = kotlin.LazyKt.lazy(SettingsAction.Companion.getSettingRecordAction());
    public static int cachedShadowAreaType = -1;
    /** Times the store was opened from the paint page; -1 until read from "winter_color_into_store_count". */
    public static int storeEntryCount = -1;

    public static AnalyticsLogger getPrefs() {
        return (AnalyticsLogger) prefsHolder.getValue();
    }

    public static Boolean isAutoColorEnabled() {
        // The first call reads the stored value, which defaults to true when absent, and caches
        // it. Later calls return the cached Boolean without rereading, so a value written
        // elsewhere shows only after this field is reset to null.
        if (autoColorEnabled == null) {
            autoColorEnabled = Boolean.valueOf(getPrefs().getBoolean("winter_auto_color_enable", true));
        }
        return autoColorEnabled;
    }

    public static Boolean isFillAnimationEnabled() {
        if (fillAnimationEnabled == null) {
            fillAnimationEnabled = Boolean.valueOf(getPrefs().getBoolean("winter_fill_animation_enable", true));
        }
        return fillAnimationEnabled;
    }

    public static Boolean isSoundEnabled() {
        if (soundEnabled == null) {
            soundEnabled = Boolean.valueOf(getPrefs().getBoolean("winter_sound_enable", true));
        }
        return soundEnabled;
    }

    // 2 -> MOSAIC_GREY, 3 -> COLOR_BLUR, 4 -> COLOR_GREY, anything else -> MOSAIC_BLUE
    public static HighlightStyle getShadowAreaType() {
        // Read on every call and never cached; a missing key gives the default 1, which falls
        // through to MOSAIC_BLUE.
        int i = getPrefs().getInt("winter_shadow_area_type", 1);
        HighlightStyle.Companion.getClass();
        return i != 2 ? i != 3 ? i != 4 ? HighlightStyle.MOSAIC_BLUE : HighlightStyle.COLOR_GREY : HighlightStyle.COLOR_BLUR : HighlightStyle.MOSAIC_GREY;
    }
}
