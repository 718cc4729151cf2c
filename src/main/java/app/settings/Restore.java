/*
 * Stateless message with one shared INSTANCE; equals accepts any Restore and hashCode is a fixed
 * constant, so every Restore is interchangeable.
 */
package app.settings;

import app.mvi.WatermarkAlignment;

public final class Restore extends WatermarkAlignment {
    public static final Restore INSTANCE = new Restore();

    @Override
    public final String toString() {
        return "Restore";
    }

    @Override
    public final int hashCode() {
        return -66709870;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof Restore);
    }
}
