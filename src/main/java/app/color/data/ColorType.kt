package app.color.data

/** Whether a picture is painted as usual or shown already coloured (ColorCache.setType). */
enum class ColorType { Normal, Colored }
