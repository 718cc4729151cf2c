/*
 * Pairs a width and a height, compared and hashed by both fields in that order. DEFAULT_SIZE uses
 * SizeDefaults.value for each side.
 */
package app.display.size

class Size2(val width: com.facebook.appevents.i, val height: com.facebook.appevents.i) {
    companion object {
        val DEFAULT_SIZE: Size2 = Size2(SizeDefaults.value, SizeDefaults.value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Size2) {
            return false
        }
        return width == other.width && height == other.height
    }

    override fun hashCode(): Int {
        return (width.hashCode() * 31) + height.hashCode()
    }

    /**
     * The printed label is "Size", not the class name.
     */
    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
