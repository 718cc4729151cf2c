package app.paint.ui

import android.graphics.Rect
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.daily.DailyMonthRenderer
import com.melnelia.faircolor.model.DailyData

/**
 * The Daily grid's items: today's card and the month headers take a whole row, every other day is
 * one cell. The list is read when the grid builds its items, so a new page shows without
 * rebuilding this content.
 */
fun dailyGridContent(
    list: State<List<DailyData>>,
    bounds: MutableState<Rect>,
): LazyGridScope.() -> Unit = {
    for (daily in list.value) {
        when {
            daily.isToday -> item(span = fullRowSpan, content = DailyItemContent(daily, bounds))
            daily.isMonth -> item(span = fullWidthSpan) { DailyMonthRenderer.renderMonthLabel(daily) }
            else -> item(content = DailyItemWithPadding(daily, bounds))
        }
    }
}
