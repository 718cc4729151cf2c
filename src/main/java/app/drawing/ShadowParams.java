/*
 * Immutable value holding a shadow's x and y offsets, radius and color, with equality, hashing and
 * text form all taken from those four fields.
 */
package app.drawing;

public final class ShadowParams {
    public final float offsetX;
    public final float offsetY;
    public final float radius;
    public final int color;

    public ShadowParams(float offsetX, float offsetY, float radius, int color) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.radius = radius;
        this.color = color;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShadowParams)) {
            return false;
        }
        ShadowParams params = (ShadowParams) other;
        float otherOffsetX = params.offsetX;
        // Float.compare instead of == makes NaN equal to NaN and treats 0.0f and -0.0f as
        // different, which matches the Float.hashCode values used below.
        if (Float.compare(this.offsetX, otherOffsetX) != 0) {
            return false;
        }
        if (Float.compare(this.offsetY, params.offsetY) != 0) {
            return false;
        }
        if (Float.compare(this.radius, params.radius) != 0) {
            return false;
        }
        return this.color == params.color;
    }

    @Override
    public final int hashCode() {
        // Folds the fields as ((x*31 + y)*31 + radius)*31 + color; with zero offsets and radius
        // each Float.hashCode is 0, so color 5 hashes to 5.
        int result = Float.hashCode(offsetX) * 31;
        int withOffsetY = (Float.hashCode(this.offsetY) + result) * 31;
        int withRadius = (Float.hashCode(radius) + withOffsetY) * 31;
        return Integer.hashCode(color) + withRadius;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ShadowParams(offsetX=").append(offsetX).append(", offsetY=").append(offsetY)
                .append(", radius=").append(radius).append(", color=").append(color).append(')').toString();
    }
}
