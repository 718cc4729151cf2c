package app.color.data

/** A filled region as ColorCache keeps it: the region's id and the colour of its group. */
interface ColorItem {
    fun regionId(): Int
    fun groupColor(): Int
}
