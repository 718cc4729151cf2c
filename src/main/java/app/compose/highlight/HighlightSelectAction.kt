package app.compose.highlight

import app.color.data.HighlightStyle

/**
 * Row click action of the highlight style selector: passes the style chosen by
 * [caseIndex] to [onSelect]. Case 4 selects no style.
 */
class HighlightSelectAction(
    val caseIndex: Int,
    val onSelect: (HighlightStyle?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> onSelect(HighlightStyle.MOSAIC_BLUE)
            1 -> onSelect(HighlightStyle.MOSAIC_GREY)
            2 -> onSelect(HighlightStyle.COLOR_BLUR)
            3 -> onSelect(HighlightStyle.COLOR_GREY)
            4 -> onSelect(null)
            // Cases 5 to 7 and any index above them repeat the styles of cases 0 to 3; negative
            // indexes also select COLOR_GREY.
            5 -> onSelect(HighlightStyle.MOSAIC_BLUE)
            6 -> onSelect(HighlightStyle.MOSAIC_GREY)
            7 -> onSelect(HighlightStyle.COLOR_BLUR)
            else -> onSelect(HighlightStyle.COLOR_GREY)
        }
    }
}
