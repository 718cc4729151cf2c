package app.revenue

import com.melnelia.faircolor.bean.revenue.RevenueConfig

/**
 * 默认的广告收益上报规则列表，供 [RevenueReporter] 构建规则时使用。
 */
val DefaultRevenueRules: () -> List<RevenueConfig> = {
    listOf(
        RevenueReporter.buildConfig("ad_revenue_001", 0.01),
        RevenueReporter.buildConfig("ad_revenue_005", 0.05),
        RevenueReporter.buildConfig("ad_revenue_01", 0.1),
    )
}
