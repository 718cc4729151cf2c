/*
 * Holds a drawable together with the request and data source it came from, its memory and disk
 * cache keys, and whether it was sampled or is a placeholder. Equality compares all seven
 * properties, and hashCode folds in the same seven, so equal instances always hash alike.
 */
package app.cache3

import android.graphics.drawable.Drawable
import app.datasource.DataSource
import coil.memory.MemoryCache

class CachedDrawable(
    override val drawable: Drawable,
    override val result: ImageRequest,
    val request: DataSource,
    val key: MemoryCache.Key?,
    val diskKey: String?,
    val isSampled: Boolean,
    val isPlaceholder: Boolean,
) : ImageResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CachedDrawable &&
            drawable == other.drawable &&
            result == other.result &&
            request == other.request &&
            key == other.key &&
            diskKey == other.diskKey &&
            isSampled == other.isSampled &&
            isPlaceholder == other.isPlaceholder
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + this.result.hashCode()
        result = 31 * result + request.hashCode()
        // A null key adds 0, which agrees with equals treating two null keys as equal.
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (diskKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholder.hashCode()
        return result
    }
}
