package app.color.data

/** How a picture is rendered: mono line art or coloured. */
enum class ColorMode { Mono, Colored }
