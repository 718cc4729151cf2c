/*
 * Shows rewarded ads through AdSessionManager and reports their display. activate records the
 * scene, then either requests the ad under this instance's id or shows a not-loaded toast and
 * releases itself. For matching ids, onAdShown reports the display, tags AdSessionStats as
 * REWARDED and notifies rewardedAd. On every call it stamps both the rewarded and interstitial
 * times in AdStats and prefs, which the interstitial checks read. LifecycleCallback2 handles
 * pause, resume and destroy the same way as for the interstitial controller.
 */
package app.ads3

import adsession.AdSessionManager
import android.os.Bundle
import androidx.core.os.bundleOf
import app.colorsource.parcel.AdSessionStats
import app.res2.StringIds
import jp.CommonHelpers
import reward.AdCallbacks
import threading.BackgroundHandler
import toast.ToastUtils
import tracking.AnalyticsFacade

/** 奖励广告展示管理器 */
class RewardedAdController {

    /**
     * Gets onAdDisplayed when this instance's ad appears; it may stay null, in which case nobody
     * is notified.
     */
    var rewardedAd: AdCallbacks? = null
    var sceneName: String? = null
    val instanceId = CommonHelpers.mode++

    @Volatile
    var destroyed = false
    var paused = false
    var pendingShow = false

    var shown = false

    /** 延迟展示任务 */
    private val delayedShowTask = Runnable { if (!destroyed) dismiss() }

    fun isSameAd(id: Int) = instanceId == id

    fun onAdShown(id: Int, extras: Bundle) {
        if (isSameAd(id)) {
            AdStats.onRewardAdShown()
            val netName = extras.getString("net_name")
            // Both analytics events need a scene set by activate.
            sceneName?.let {
                val reward1Bundle = bundleOf("cause_analysis" to it)
                reward1Bundle.putString("ad_platform", netName ?: "")
                AnalyticsFacade.trackEveryTime(reward1Bundle, "rewarded_ad_display")
            }
            sceneName?.let {
                val adscreen1Bundle = Bundle().apply {
                    putString("cause_analysis", it)
                }
                AnalyticsFacade.trackEveryTime(adscreen1Bundle, "rewarded_ad_view")
            }
            val stats = AdSessionStats
            stats.adId = extras.getString("ad_uid") ?: ""
            stats.adType = "REWARDED"
            rewardedAd?.onAdDisplayed()
        }
        // 更新奖励广告与插屏广告展示时间并持久化
        AdStats.startTimestamp = System.currentTimeMillis()
        // Runs for any id. The rewarded time starts the 90 000 ms block on interstitials, and the
        // interstitial time restarts their interval, so no interstitial follows straight after a
        // rewarded ad.
        AdStats.getPrefs().putLong(
            "reward_ad_display_time",
            AdStats.startTimestamp
        )
        AdStats.lastTimestamp = System.currentTimeMillis()
        AdStats.getPrefs().putLong(
            "interstitial_display_time",
            AdStats.lastTimestamp
        )
    }

    fun dismiss() {
        if (destroyed) return
        cancelDelayedShow(true)
        AdSessionManager.instance.releaseRewarded(instanceId)
    }

    /** 激活奖励广告：未加载时提示并跳过 */
    fun activate(scene: String) {
        // No purchase or interval gate applies here, and the scene is stored before readiness is
        // known.
        sceneName = scene
        val sessionManager = AdSessionManager.instance
        if (sessionManager.isRewardedReady()) {
            sessionManager.showRewarded(instanceId)
            val bundle = Bundle()
            bundle.putString("status", "yes")
            bundle.putString("cause_analysis", scene)
            AnalyticsFacade.trackEveryTime(bundle, "rewarded_ad_activate")
        } else {
            // The user sees a not-loaded toast before the controller releases itself.
            ToastUtils.show(StringIds.ad_not_loaded)
            dismiss()
            val bundle = Bundle()
            bundle.putString("status", "none")
            bundle.putString("cause_analysis", scene)
            AnalyticsFacade.trackEveryTime(bundle, "rewarded_ad_activate")
        }
    }

    /**
     * 调度延迟展示。
     * @param ttl 为 true 时忽略 paused 检查
     */
    fun scheduleDelayedShow(ttl: Boolean) {
        // 奖励广告已就绪时无需延迟展示
        if (AdSessionManager.instance.isRewardedReady()) return
        if (destroyed) return
        pendingShow = true
        // As with the interstitial, a paused controller only records pendingShow unless ttl is
        // true.
        if (!ttl && paused) return
        cancelDelayedShow(false)
        BackgroundHandler.postDelayed(delayedShowTask, delayMs = 2000)
    }

    /**
     * 取消延迟展示任务。
     * @param resetFlag 是否重置 pendingShow 标志
     */
    fun cancelDelayedShow(resetFlag: Boolean) {
        if (resetFlag) pendingShow = false
        BackgroundHandler.removeCallbacks(delayedShowTask)
    }
}
