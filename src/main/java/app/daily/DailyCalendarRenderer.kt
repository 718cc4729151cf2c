package app.daily

import android.graphics.Rect
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import app.colordetail2.BackgroundBox
import app.gesture.fixStatusBarPadding
import app.res2.DimenRes
import app.res2.DrawableIds
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.DailyData

/**
 * Daily calendar card UI renderers.
 *
 * Contains:
 * - renderDailyCalendar: the calendar card, laid out with a constraint layout
 * - renderCalendarIcon: calendar icon with a text label
 */
object DailyCalendarRenderer {

    /** Today's card across the top of the Daily grid, below the status bar. */
    @Composable
    fun renderDailyCalendar(item: DailyData, wrapped: Rect) {
        val colorSourceData = ColorSourceData("Daily", 0)
        ConstraintLayout(modifier = Modifier.fillMaxWidth().fixStatusBarPadding()) {
            DailyCardContent(item, colorSourceData, wrapped)
        }
    }

    @Composable
    fun renderCalendarIcon(dayName: String, modifier: Modifier) {
        BackgroundBox(
            DrawableIds.icon_calendar,
            modifier.size(
                dimensionResource(DimenRes.daily_calendar_width),
                dimensionResource(DimenRes.daily_calendar_height)
            ),
            content = CalendarLabel(dayName)
        )
    }
}
