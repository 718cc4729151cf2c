/*
 * Renders the title as a single Text. Only the style changes with selection; the modifier and
 * maxLines pass straight through, so long titles stop at maxLines.
 */
package components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** A tab's title, in [selectedTextStyle] while [selected]. */
@Composable
fun TabLabel(
    text: String,
    modifier: Modifier,
    selected: Boolean,
    textStyle: TextStyle,
    selectedTextStyle: TextStyle,
    maxLines: Int
) {
    Text(text = text, modifier = modifier, style = if (selected) selectedTextStyle else textStyle, maxLines = maxLines)
}
