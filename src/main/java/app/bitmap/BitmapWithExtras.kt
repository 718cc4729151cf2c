/*
 * Pairs a Bitmap with a map of extras. Equality and hash depend on both parts.
 */
package app.bitmap

import android.graphics.Bitmap

class BitmapWithExtras(
    val bitmap: Bitmap,
    val extras: Map<String?, Any?>
) {
    override fun toString(): String {
        return "Value(bitmap=$bitmap, extras=$extras)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapWithExtras) return false
        return bitmap == other.bitmap && extras == other.extras
    }

    override fun hashCode(): Int {
        // Mixes both hashes with 31, so equal objects hash alike.
        return bitmap.hashCode() * 31 + extras.hashCode()
    }
}
