package app.colordetail

import app.color.data.ColorCache

/** Holds the one paint cache that the completed page's replay and video use. */
object ColorCacheManager {
    val cache = ColorCache()

    fun clearCache() = cache.clear()

    fun isCurrent(id: String): Boolean = cache.isCurrent(id)

    fun getDetailCount(): Int = cache.getDetailCount()

    /** Copies [data] into the shared cache; false when it cannot be used. */
    fun loadCache(data: ColorCache): Boolean = cache.load(data)
}
