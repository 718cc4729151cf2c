/*
 * Event value holding a color id, an optional category and a ColorSource. Two events are equal
 * when id and category match and both hold the very same source instance, since the source is
 * compared with ===.
 */
package app.color.data

class ColorChangedEvent(val colorId: String, val category: String?, val source: ColorSource) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ColorChangedEvent) {
            return false
        }
        return colorId == other.colorId && category == other.category && source === other.source
    }

    override fun hashCode(): Int {
        var result: Int = colorId.hashCode()
        // A null category adds 0 to the hash, so it hashes like an empty contribution.
        val temp: Int = category?.hashCode() ?: 0
        result = result * 31 + temp
        result = (result * 31) + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "ColorChanged(id=$colorId, category=$category, source=$source)"
    }
}
