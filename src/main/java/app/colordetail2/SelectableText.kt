package app.colordetail2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** A label drawn in [selectedStyle] while selected, else in [unselectedStyle]. */
@Composable
fun SelectableText(text: String, isSelected: Boolean, selectedStyle: TextStyle, unselectedStyle: TextStyle) {
    Text(text = text, style = if (isSelected) selectedStyle else unselectedStyle)
}
