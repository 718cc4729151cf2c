package app.paint.ui

import app.color.ui.GalleryHelper
import app.context.AppContextHolder
import app.record.ClickTracker
import app.splash.ColorNavigator
import tracker.NewUserTracker
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.DailyData
import tracking.AnalyticsFacade
import tracking.AnalyticsSource

/**
 * 日常数据项点击处理函数
 * 处理用户点击数据项时的跳转逻辑，并更新全局上下文
 */
val dailyClick: (DailyData, ColorSourceData) -> Unit = { dailyData, colorSource ->
    val colorNavigator = ColorNavigator
    GalleryHelper.recordView(dailyData)
    AppContextHolder.setDailyContext(dailyData, colorSource)
    if (NewUserTracker.withinOneDay) {
        // This event is sent only within the user's first day. The view record, the context
        // and the click tracking all run before openColorDetail, which comes last.
        AnalyticsFacade.trackWithoutBundle(
            "day1_click_daily_1pic",
            AnalyticsSource.AppLifecycle
        )
    }
    ClickTracker.trackClick(dailyData)
    colorNavigator.openColorDetail(colorSource, dailyData, false)
}

/**
 * 带边距每日数据项使用的点击处理函数
 * 逻辑与 dailyClick 相同
 */
val colorPick: (DailyData, ColorSourceData) -> Unit = { dailyData, colorSource ->
    dailyClick(dailyData, colorSource)
}
