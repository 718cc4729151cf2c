package app.color.ui

import app.colordetail.ColorCacheManager

/** The one colour cache the paint screen loads a picture into; the finished page shares it. */
object ColorCacheHolder {
    val cache get() = ColorCacheManager.cache
}
