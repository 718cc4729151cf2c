/*
 * Holds the session timing state that AppLifecycleObserver reads and writes, and sends two kinds
 * of data. reportDuration sends "duration_stat" with a length and status; leave reports also carry
 * adId and adType, and both fields are emptied after every report. reportRevenue passes non-banner
 * revenue straight to RevenueReporter. Banner revenue is instead batched in AdStats: a counter and
 * a sum are kept in memory and mirrored to preferences, and the sum is reported and reset once the
 * counter reaches 10.
 */
package app.colorsource.parcel

import android.os.Bundle
import app.ads3.AdStats
import kotlinx.coroutines.Job
import app.revenue.RevenueReporter
import tracking.AnalyticsFacade

object AdSessionStats {
    /**
     * Sent as "status" in duration_stat, and the only status that adds ad_id and ad_type.
     */
    const val STATUS_LEAVE = 0 // 离开时长
    const val STATUS_ENTER = 1 // 进入时长

    internal var foregroundStartTime: Long = 0L // 前台开始时间
    internal var backgroundStartTime: Long = 0L // 后台开始时间
    internal var pendingJob: Job? = null // 前台计时任务
    var sessionStart: Long = 0L
    var sessionDuration: Long = 0L

    var adId: String = ""
    var adType: String = ""

    fun reportDuration(status: Int, duration: Long) {
        val bundle = Bundle().apply {
            putLong("act_time", duration)
            putInt("status", status)
            // 离开时长上报时附带广告信息
            if (status == STATUS_LEAVE) {
                putString("ad_id", adId)
                putString("ad_type", adType)
            }
        }
        AnalyticsFacade.trackEveryTime(bundle, "duration_stat")
        // Clearing after every report means ad info set before an enter report is dropped and
        // never reaches a leave report.
        adId = ""
        adType = ""
    }

    fun reportRevenue(bundle: Bundle, type: String) {
        val value = bundle.getDouble("revenue", 0.0)
        val netName = bundle.getString("net_name")
        // 注意：只有 Banner 累积
        if (type == "BANNER") {
            // 1. 初始化缓存计数
            if (AdStats.cachedCount < 0) {
                // A negative cachedCount means the stored count has not been read yet, so it is
                // loaded once from preferences before it is incremented.
                AdStats.cachedCount = AdStats.getPrefs().getInt("banner_revenue_accumulate_num", 0)
            }
            // 2. 逻辑累加
            AdStats.cachedCount++
            // 3. 【IO 写入】
            AdStats.getPrefs().putInt("banner_revenue_accumulate_num", AdStats.cachedCount)
            // 4. 缓存无效时重新读取
            if (AdStats.cachedCount < 0) {
                AdStats.cachedCount = AdStats.getPrefs().getInt("banner_revenue_accumulate_num", 0)
            }
            // Example: with the counter at 9, the next banner event raises it to 10 and takes the
            // else branch. The stored sum is reported there, and the counter and sum both go back
            // to 0.
            if (AdStats.cachedCount < 10) {
                // A negative scoreRatio likewise means the stored sum has not been loaded yet.
                if (AdStats.scoreRatio < 0) {
                    AdStats.scoreRatio = AdStats.getPrefs().getDouble("banner_revenue_accumulate")
                }
                // 5. 逻辑累加
                AdStats.scoreRatio += value
                // 6. 【IO 写入】
                AdStats.getPrefs().putDouble("banner_revenue_accumulate", AdStats.scoreRatio)
            } else {
                // 5. 达到 10 条，准备上报
                if (AdStats.scoreRatio < 0) {
                    AdStats.scoreRatio = AdStats.getPrefs().getDouble("banner_revenue_accumulate")
                }
                // 6. 调用上报
                RevenueReporter.reportRevenue(netName, type, if (AdStats.scoreRatio > 0.5) 0.5 else AdStats.scoreRatio)
                AdStats.cachedCount = 0
                // 7. 【IO 写入】先重置计数，再重置金额
                AdStats.getPrefs().putInt("banner_revenue_accumulate_num", 0)
                AdStats.scoreRatio = 0.0
                AdStats.getPrefs().putDouble("banner_revenue_accumulate", 0.0)
            }
        } else {
            RevenueReporter.reportRevenue(netName, type, value)
        }
    }
}
