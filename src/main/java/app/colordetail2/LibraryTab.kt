/*
 * Shows a tab label whose style depends on whether the tab is selected.
 */
package app.colordetail2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * A tab's label: the selected tab uses boldTextStyle, the others textStyle.
 */
@Composable
fun LibraryTab(
    text: String,
    modifier: Modifier,
    selected: Boolean,
    softWrap: Boolean,
    textStyle: TextStyle,
    boldTextStyle: TextStyle,
    maxLines: Int,
) {
    // A bold style can make the text wider, so maxLines and softWrap decide how a long label fits.
    Text(
        text = text,
        modifier = modifier,
        style = if (selected) boldTextStyle else textStyle,
        softWrap = softWrap,
        maxLines = maxLines,
    )
}
