/*
 * Immutable message carrying a single selected flag, compared by value, so two instances with the
 * same flag are equal.
 */
package app.settings;

import app.mvi.WatermarkAlignment;

public final class AutoSelectSwitch extends WatermarkAlignment {
    public final boolean selected;

    public AutoSelectSwitch(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final String toString() {
        return "AutoSelectSwitch(selected=" + this.selected + ")";
    }

    @Override
    public final int hashCode() {
        // Follows Boolean.hashCode, which gives 1231 for true and 1237 for false, in line with
        // equals.
        return Boolean.hashCode(this.selected);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AutoSelectSwitch) && this.selected == ((AutoSelectSwitch) obj).selected;
    }
}
