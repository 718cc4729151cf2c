/*
 * Supplies the fixed text for the "+5" button: white, bold, 14sp and centred.
 */
package app.cachedebug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object Plus5ButtonLabel {

    /**
     * The RowScope receiver means this can only be called inside a Row's content, although the
     * body uses nothing from that scope.
     */
    @Composable
    fun RowScope.Label() {
        Text(
            text = "使用+5",
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Center
        )
    }
}
