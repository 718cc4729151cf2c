package events

import app.revenue.RevenueConfigHolder
import com.melnelia.faircolor.bean.event.EventConfig
import com.melnelia.faircolor.bean.revenue.RevenueCondition
import com.melnelia.faircolor.bean.revenue.RevenueConfig
import tracking.AnalyticsSource

/**
 * One remote custom event ("custom_event"): the same rule language as the revenue rules (action
 * codes, operators, platforms), so its conditions are parsed by RevenueConfigHolder.
 */
class EventEntry(val config: EventConfig) {

    private val holder = RevenueConfigHolder(
        RevenueConfig(
            config.key ?: "",
            config.behavior,
            config.platform,
            config.conditions.orEmpty().map { RevenueCondition(it.action, it.value.toDouble(), it.equal) },
        )
    )

    /** An unknown action or platform makes the whole event invalid. */
    val invalid: Boolean get() = holder.invalid

    /** Platform flag of the tracker, by the same ReportPlatform order RevenueReporter uses. */
    val mode: Int
        get() = when (holder.platform.ordinal) {
            0 -> 0
            1 -> 4
            2 -> 16
            3 -> 2
            else -> throw NoWhenBranchMatchedException()
        }

    /** Behavior 1 sends the event once per install; any other value each time it matches. */
    val source: AnalyticsSource
        get() = if (config.behavior == 1) AnalyticsSource.AppLifecycle else AnalyticsSource.EveryTime

    /** All conditions hold. A revenue condition (action 1) sees no revenue here, so it compares 0. */
    fun matches(): Boolean = holder.conditions.all { it.matches(0.0) }
}
