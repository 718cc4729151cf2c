/*
 * Value message carrying one selected flag; toString prints it as VibrationSwitch(selected=true)
 * or VibrationSwitch(selected=false).
 */
package app.settings;

import app.mvi.WatermarkAlignment;

public final class VibrationSwitch extends WatermarkAlignment {
    public final boolean selected;

    public VibrationSwitch(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final String toString() {
        return "VibrationSwitch(selected=" + this.selected + ")";
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.selected);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only to another VibrationSwitch with the same flag; null fails the instanceof
        // test, so the result is false.
        return (obj instanceof VibrationSwitch) && this.selected == ((VibrationSwitch) obj).selected;
    }
}
