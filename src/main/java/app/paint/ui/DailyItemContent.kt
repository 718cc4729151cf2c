package app.paint.ui

import android.graphics.Rect
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import app.daily.DailyCalendarRenderer
import com.melnelia.faircolor.model.DailyData

/**
 * 每日数据项 Composable
 * 渲染日历数据项
 * @param daily 日常数据
 * @param bounds 屏幕边界状态，用于响应屏幕变化
 */
fun DailyItemContent(
    daily: DailyData,
    bounds: MutableState<Rect>
): @Composable LazyGridItemScope.() -> Unit = {
    val boundsValue by bounds
    DailyCalendarRenderer.renderDailyCalendar(daily, boundsValue)
}
