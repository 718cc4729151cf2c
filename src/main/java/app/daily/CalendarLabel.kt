package app.daily

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.res2.DimenRes
import app.util.AdCallbacks
import app.theme.AppColors
import app.theme.AppTypography

// Content for a background box: the given text, centered.
fun CalendarLabel(text: String): @Composable BoxScope.() -> Unit = {
    Text(text = text,
        modifier = Modifier.align(Alignment.Center),
        style = TextStyle(
            color = AppColors.silver,
            fontSize = AdCallbacks.toSp(dimensionResource(DimenRes.daily_calendar_text_size)),
            fontWeight = FontWeight.Bold,
            fontFamily = AppTypography.dinFontFamily
        )
    )
}
