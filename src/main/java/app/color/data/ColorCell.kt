package app.color.data

/**
 * One region of a picture as parsed from detail.json (ColorFileManager.parseColors): its square and
 * colour ids, its bounds grown by the 16 px margin, its colour group and its centre.
 */
data class ColorCell(
    val squareId: Int,
    val colorId: Int,
    val left: Int,
    val right: Int,
    val top: Int,
    val bottom: Int,
    val colorIndexId: Int,
    val centerX: Int,
    val centerY: Int,
)
