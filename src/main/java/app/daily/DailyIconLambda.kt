package app.daily

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.melnelia.faircolor.model.DailyData

import java.util.Locale

import app.res2.DimenRes
import app.theme.AppColors
import app.theme.AppTypography

/** Content of the date badge: the day of the month, at the badge's start. */
fun DailyIconLambda(
    daily: DailyData
): @Composable BoxScope.() -> Unit = {
    // Zero-pads the day to two digits, e.g. 7 becomes "07". The default locale picks the digit
    // characters.
    val day = String.format(Locale.getDefault(), "%02d", daily.day)

    Text(
        text = day,
        modifier = Modifier.align(Alignment.TopStart).padding(
            start = dimensionResource(
                DimenRes.daily_paint_item_today_text_start
            )
        ),
        style = TextStyle(
            color = AppColors.peach,
            fontSize = dimensionResource(
                DimenRes.daily_paint_item_daily_text_size
            ).value.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppTypography.dinFontFamily
        )
    )
}
