/*
 * Shows the month name of a DailyData as bold white text at the start of a full-width, padded box.
 * The name is looked up by month index in a string-array resource, and an index outside the array
 * leaves the text empty.
 */
package app.daily

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.res.DimenIds
import app.res2.DimenRes
import app.res2.IntRes
import app.theme.AppColors
import app.theme.AppTypography
import app.util.AdCallbacks
import com.melnelia.faircolor.model.DailyData

/**
 * Month label renderer.
 *
 * Contains:
 * - renderMonthLabel: month name text in a padded Box
 */
object DailyMonthRenderer {

    @Composable
    fun renderMonthLabel(dailyData: DailyData) {
        // Read through the configuration, so the names follow a language change.
        val months = stringArrayResource(IntRes.months)
        Box(
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = dimensionResource(DimenRes.daily_month_horizontal),
                vertical = dimensionResource(DimenRes.daily_month_vertical)
            )
        ) {
            val month = dailyData.month
            // Index 0 takes the first array entry, so month is read as zero-based. With twelve
            // entries, 11 is the last valid value, and 12 or -1 give empty text instead of
            // throwing.
            val text = if (month >= 0 && month <= months.lastIndex) months[month] else ""
            // The text is centred vertically on the box's start edge, inside the padding, and its
            // size comes from a dp dimension resource converted by AdCallbacks.toSp.
            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterStart),
                style = TextStyle(
                    color = AppColors.white,
                    fontSize = AdCallbacks.toSp(dimensionResource(DimenIds.dp_21)),
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.rubikFontFamily
                )
            )
        }
    }
}
