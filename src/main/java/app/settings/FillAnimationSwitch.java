/*
 * Value message holding one selected flag; equality and hash use only that flag, so two instances
 * built with true are interchangeable.
 */
package app.settings;

import app.mvi.WatermarkAlignment;

public final class FillAnimationSwitch extends WatermarkAlignment {
    public final boolean selected;

    public FillAnimationSwitch(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final String toString() {
        return "FillAnimationSwitch(selected=" + this.selected + ")";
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
        // The class is final, so no subclass can exist and instanceof here accepts exactly this
        // type.
        return (obj instanceof FillAnimationSwitch) && this.selected == ((FillAnimationSwitch) obj).selected;
    }
}
