/*
 * Saves every argument of a LabelContent call in a Function2<Composer, Int, Unit>, so the same
 * call can be replayed later against whatever Composer is passed in.
 */
package app.colordetail2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * The two trailing Int fields hold the call's flag masks. The first becomes $changed and the
 * second becomes $default.
 */
class LabelContentLambda(
    private val checked: Boolean,
    private val modifier: Modifier,
    private val iconWidth: Float,
    private val labelHeight: Float,
    private val labelBorderWidth: Float,
    private val backgroundChecked: Color,
    private val iconChecked: Color,
    private val backgroundUnChecked: Color,
    private val iconUnChecked: Color,
    private val labelOffset: Dp,
    private val labelChecked: String,
    private val labelUnChecked: String,
    private val textStyle: TextStyle,
    private val `$changed`: Int,
    private val `$changed1`: Int
) : Function2<Composer, Int, Unit> {

    /**
     * p2 is not read, so only the Composer differs from the first call.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // $changed has its lowest bit set before updateChangedFlags, whereas $changed1 passes
        // through updateChangedFlags unchanged into the $default slot.
        LabelContent(
            checked = checked,
            modifier = modifier,
            iconWidth = iconWidth,
            labelHeight = labelHeight,
            labelBorderWidth = labelBorderWidth,
            backgroundChecked = backgroundChecked,
            iconChecked = iconChecked,
            backgroundUnChecked = backgroundUnChecked,
            iconUnChecked = iconUnChecked,
            labelOffset = labelOffset,
            labelChecked = labelChecked,
            labelUnChecked = labelUnChecked,
            textStyle = textStyle,
            `$composer` = p1,
            `$changed` = updateChangedFlags(`$changed` or 1),
            `$default` = updateChangedFlags(`$changed1`)
        )
    }

}
