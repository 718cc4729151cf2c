package coloring

/** A region of the picture: its id and its centre in picture pixels. */
class Region(val id: Int, val centerX: Float, val centerY: Float)
