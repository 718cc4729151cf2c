/*
 * Holds the arguments of a TextContent call in a Function2<Composer, Int, Unit>, so the call can
 * be repeated later with a given Composer.
 */
package app.colordetail2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

class TextContentLambda(
    private val `$value`: String,
    private val modifier: Modifier,
    private val singleLine: Boolean,
    private val enabled: Boolean,
    private val textStyle: TextStyle,
    private val hintStyle: TextStyle,
    private val placeholderStyle: TextStyle,
    private val maxLines: Int,
    private val alignment: TextAlign?,
    private val `$changed`: Int,
    private val minLines: Int
) : Function2<Composer, Int, Unit> {

    /**
     * p2 is not read, and every other argument comes from the stored fields.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // The stored $changed mask gets its lowest bit set before updateChangedFlags. The minLines
        // field is passed into the $default slot, and no argument named minLines is given.
        TextContent(
            value = `$value`,
            modifier = modifier,
            singleLine = singleLine,
            enabled = enabled,
            textStyle = textStyle,
            hintStyle = hintStyle,
            placeholderStyle = placeholderStyle,
            maxLines = maxLines,
            alignment = alignment,
            `$composer` = p1,
            `$changed` = updateChangedFlags(`$changed` or 1),
            `$default` = minLines
        )
    }

}
