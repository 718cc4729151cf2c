package tracker

import app.colorsource.parcel.AppPreferences
import kotlinx.coroutines.Job
import tracking.AnalyticsFacade
import tracking.AnalyticsSource

/**
 * Play-time milestones of a new user (first day after install): the time is counted on each
 * report since the previous one, and the 20/25/30-minute events go out once per install.
 */
object NewUserTracker {
    /** When the current foreground stretch began (play-time accounting in AppLifecycleObserver). */
    var startTime: Long = 0L
    /** When report last counted time; the timer resets it when it starts. */
    var timerStartTime: Long = 0L
    var withinOneDay: Boolean = false
    var withinTwoDays: Boolean = false
    var withinThreeDays: Boolean = false
    var timerJob: Job? = null

    fun report() {
        val now = System.currentTimeMillis()
        if (timerStartTime <= 0L) timerStartTime = now
        // A negative gap (clock set back) counts as 0, a gap over 4 hours as 4 hours.
        val delta = (now - timerStartTime).coerceIn(0L, 4 * 60 * 60 * 1000L)
        timerStartTime = now
        val activeTime = AppPreferences.getLong("new_user_active_time", 0L) + delta
        AppPreferences.putLong("new_user_active_time", activeTime)
        val previousTime = activeTime - delta
        fun crossed(mark: Long) = previousTime < mark && activeTime >= mark
        if (crossed(20 * 60 * 1000L)) {
            AnalyticsFacade.trackWithoutBundle("activity_24h_duration_20min", AnalyticsSource.AppLifecycle)
            AnalyticsFacade.trackWithoutBundle("day1_time_20min", AnalyticsSource.AppLifecycle)
        }
        if (crossed(25 * 60 * 1000L)) {
            AnalyticsFacade.trackWithoutBundle("day1_time_25min", AnalyticsSource.AppLifecycle)
        }
        if (crossed(30 * 60 * 1000L)) {
            AnalyticsFacade.trackWithoutBundle("day1_time_30min", AnalyticsSource.AppLifecycle)
        }
    }
}
