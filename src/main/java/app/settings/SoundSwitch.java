/*
 * Message with a single selected flag, equal to another SoundSwitch exactly when the two flags
 * match.
 */
package app.settings;

import app.mvi.WatermarkAlignment;

public final class SoundSwitch extends WatermarkAlignment {
    public final boolean selected;

    public SoundSwitch(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final String toString() {
        return "SoundSwitch(selected=" + this.selected + ")";
    }

    @Override
    public final int hashCode() {
        // The hash is 1231 for true and 1237 for false, consistent with equals.
        return Boolean.hashCode(this.selected);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SoundSwitch) && this.selected == ((SoundSwitch) obj).selected;
    }
}
