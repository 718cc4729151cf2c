package app.color.ui

import app.color.data.ColorCache

/** The one colour cache the paint screen loads a picture into and fills from. */
object ColorCacheHolder {
    val cache = ColorCache()
}
