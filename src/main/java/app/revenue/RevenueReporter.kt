/*
 * Sends each ad revenue event to the analytics tracker, then runs it through threshold rules that
 * accumulate revenue per rule key in AdPrefs. The rules come lazily from DefaultRevenueRules and
 * are parsed once into RevenueConfigHolder objects when this object is first used. For every rule,
 * reportRevenue adds the new revenue to the stored total, reports and resets that total once all
 * of the rule's conditions match, and, for once-only rules, stores a reported flag.
 */
package app.revenue

import app.ads3.AdPrefs
import com.melnelia.faircolor.bean.revenue.RevenueCondition
import com.melnelia.faircolor.bean.revenue.RevenueConfig
import tracking.AnalyticsFacade
import tracking.AnalyticsSource

// ============================================================================
// 广告收益上报体系。
//
// 采用规则驱动模型：每个 [RevenueConfig] 代表一条上报规则，包含：
//   - key: 上报事件名
//   - behavior (行为): 1 表示只上报一次
//   - platform (平台): 上报渠道
//   - conditions: 触发前累计收益必须满足的条件列表（全部需满足）
// ============================================================================

object RevenueReporter {

    val configLazy: Lazy<List<RevenueConfig>> = lazy(DefaultRevenueRules)

    /**
     * Built when the object initializes, which forces configLazy. Only valid holders are kept; a
     * later rule with a duplicate key replaces the earlier holder but keeps its position, and the
     * LinkedHashMap preserves rule order for evaluation.
     */
    val reportedConfigs: LinkedHashMap<String, RevenueConfigHolder> =
        LinkedHashMap<String, RevenueConfigHolder>().also { map ->
            for (config in configLazy.value) {
                val holder = RevenueConfigHolder(config)
                if (holder.isValid()) {
                    // isValid already required a non-blank key, so the !! cannot throw here.
                    map[config.key!!] = holder
                }
            }
        }

    // ── 构建规则 ─────────────────────────────────────────────────

    /**
     * 构建只含一个收益条件的上报规则。
     */
    fun buildConfig(key: String, amount: Double): RevenueConfig {
        val conditions = arrayListOf(
            RevenueCondition(1, amount, 1)
        )
        return RevenueConfig(key, 0, 1, conditions)
    }

    // ── 主上报入口 ──────────────────────────────────────────────────

    fun reportRevenue(source: String?, type: String, revenue: Double) {
        // 在规则评估之前先上报本次收益
        try {
            // Logs every event with platform 0 and no rule key. Any exception is swallowed so that
            // rule evaluation still runs.
            AnalyticsFacade.getTracker().logAdRevenue(0, null, source, revenue, type, AnalyticsSource.EveryTime)
        } catch (e: Throwable) {
        }

        for (holder in reportedConfigs.values) {
            val config = holder.config
            val key = config.key!!
            // Running total for this rule: for example, 0.004 stored plus 0.007 from this event
            // gives an amount of 0.011.
            val amount = AdPrefs.prefs().getDouble(AdPrefs.revenueKey(key)) + revenue

            // 只上报一次的规则：已经上报过则跳过
            if (config.behavior == 1 &&
                AdPrefs.prefs().getBoolean(AdPrefs.revenueKey(key) + "_reported", false)
            ) {
                // A once-only rule that has already fired is skipped before its total is updated,
                // so its stored total stays at 0.0.
                continue
            }

            // 所有条件都必须通过才能触发上报
            val conditionsMet = holder.conditions.all { it.matches(amount) }

            // While the conditions fail, the new total is saved so that it keeps growing across
            // calls.
            if (!conditionsMet) {
                AdPrefs.prefs().putDouble(AdPrefs.revenueKey(key), amount)
                continue
            }

            // 条件已满足 —— 按目标平台上报
            val platform = when (holder.platform.ordinal) {
                // The code is chosen by the enum ordinal, not by the constant, so reordering
                // ReportPlatform changes which code is sent.
                0 -> 0
                1 -> 4
                2 -> 16
                3 -> 2
                else -> throw NoWhenBranchMatchedException()
            }

            // A failed report is swallowed, and the total is still reset to 0.0 afterwards, so the
            // accumulated amount is used up either way.
            try {
                AnalyticsFacade.getTracker().logAdRevenue(
                    platform, key, source, amount, type, AnalyticsSource.EveryTime
                )
            } catch (e: Throwable) {
            }

            // 上报后重置累计量
            AdPrefs.prefs().putDouble(AdPrefs.revenueKey(key), 0.0)

            // 单次行为：标记已上报
            if (config.behavior == 1) {
                // Once this flag is set, the behavior-1 check above skips the rule on every later
                // call.
                AdPrefs.prefs().putBoolean(AdPrefs.revenueKey(key) + "_reported", true)
            }
        }
    }
}
