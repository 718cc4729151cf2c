/*
 * Decides whether an interstitial may be shown and reports its display and close. activate checks
 * purchase state, new-user protection, the gap since the last ad and a 90-second rewarded window
 * before asking AdSessionManager to show the ad under this instance's id. onAdShown and onAdClosed
 * ignore ids that are not this instance's. Timestamps live in AdStats and are mirrored to prefs
 * under interstitial_display_time, so the gap survives restarts. LifecycleCallback2 sets destroyed
 * and paused, which gate dismiss and the 2-second posted task.
 */
package app.ads3

import adsession.AdSessionManager
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import app.color.ui.GalleryHelper
import app.colorsource.parcel.AdSessionStats
import app.remoteconfig.RemoteConfig
import app.startup.AppConfig
import billing.ProductStore
import jp.CommonHelpers
import display.AdDisplayState
import threading.BackgroundHandler
import tracking.AnalyticsFacade

/** 插屏广告展示管理器 */
class InterstitialController {

    var sceneName: String? = null
    /**
     * The post-increment hands each controller the counter's current value and advances it for the
     * next one, so callbacks can tell instances apart.
     */
    val instanceId = CommonHelpers.mode++

    @Volatile
    var destroyed = false
    /**
     * When paused is set, scheduleDelayedShow(false) only marks pendingShow; onResume later
     * re-posts the task.
     */
    @Volatile
    var paused = false
    /**
     * Set when a delayed task is wanted and cleared only by cancelDelayedShow(true), so it
     * outlives a pause and lets resume reschedule.
     */
    var pendingShow = false

    /** 最近一次广告展示时间戳，用于计算展示时长 */
    var lastShownTime = 0L

    /** 延迟展示任务 */
    private val delayedShowTask = Runnable { if (!destroyed) dismiss() }

    /** 广告展示状态持有者，展示时置为 true，关闭时置为 false */
    var stateHolder: MutableState<Any?>? = null

    fun isSameAd(id: Int) = instanceId == id

    /**
     * For its own id, records the show time in memory and prefs, reports scene and network, tags
     * AdSessionStats as INTER and marks the display state as showing.
     */
    fun onAdShown(id: Int, extras: Bundle) {
        if (!isSameAd(id)) return
        lastShownTime = System.currentTimeMillis()
        AdStats.lastTimestamp = lastShownTime
        AdStats.getPrefs().putLong(
            "interstitial_display_time",
            lastShownTime
        )
        AdStats.onInterstitialShown()
        val netName = extras.getString("net_name")
        // Analytics are sent only after activate has set a scene.
        sceneName?.let {
            val interAdBundle = bundleOf("cause_analysis" to it)
            interAdBundle.putString("ad_platform", netName ?: "")
            AnalyticsFacade.trackEveryTime(interAdBundle, "interstitial_ad_display")
        }
        val stats = AdSessionStats
        stats.adId = extras.getString("ad_uid") ?: ""
        stats.adType = "INTER"
        // The holder's value must itself be a MutableState<Boolean>, or the cast throws; without a
        // holder, AdDisplayState is left unchanged.
        stateHolder?.let {
            (it.value as MutableState<Boolean>).value = true
            AdDisplayState.adShowing = true
            AdDisplayState.shownAt = System.currentTimeMillis()
        }
    }

    /**
     * Only the matching ad reports its duration and dismisses. The shared timestamp is refreshed
     * for any id, so the interval in activate counts from the latest close.
     */
    fun onAdClosed(id: Int, extras: Bundle) {
        if (isSameAd(id)) {
            // A close with no recorded show measures from now, giving a duration of 0 rather than
            // the time since the epoch.
            if (lastShownTime <= 0L) {
                lastShownTime = System.currentTimeMillis()
            }
            // abs keeps the duration non-negative if the clock moved backwards.
            val elapsed = Math.abs(System.currentTimeMillis() - lastShownTime)
            val netName = extras.getString("net_name")
            val duration = CommonHelpers.clampDelay(3, elapsed, 0L)
            sceneName?.let { scene ->
                val analyticsBundle = bundleOf("cause_analysis" to scene)
                analyticsBundle.putLong("time", CommonHelpers.clampDelay(3, duration, 0L))
                analyticsBundle.putString("ad_platform", netName ?: "")
                AnalyticsFacade.trackEveryTime(analyticsBundle, "interstitial_ad_finish")
            }
            stateHolder?.let {
                (it.value as MutableState<Boolean>).value = false
                AdDisplayState.adShowing = false
                AdDisplayState.closedAt = System.currentTimeMillis()
                // Pending work in AdDisplayState is resumed only when it is not yet handled and a
                // pending time was set.
                if (!AdDisplayState.handled) {
                    if (AdDisplayState.pendingTime != 0L) AdDisplayState.resumePending()
                }
            }
            dismiss()
        }
        AdStats.lastTimestamp = System.currentTimeMillis()
        AdStats.getPrefs().putLong("interstitial_display_time", AdStats.lastTimestamp)
    }

    /**
     * Cancels the posted task, clears pendingShow and asks the session manager to release this
     * instance's interstitial; does nothing once destroyed.
     */
    fun dismiss() {
        if (destroyed) return
        cancelDelayedShow(true)
        AdSessionManager.instance.releaseInterstitial(instanceId)
    }

    /**
     * 激活插屏广告：
     * 已购买时跳过；新用户保护期内、展示间隔未到或奖励广告刚展示过时跳过。
     */
    fun activate(scene: String) {
        var canShow = false
        if (!ProductStore.purchased) {
            val rounds = GalleryHelper.completedRounds()
            val installAge = Math.abs(System.currentTimeMillis() - AppConfig.getStartInfo().installTime)
            // A user is trusted once either limit is passed: with newUserSafeLevel 3, four
            // completed rounds are enough even on install day. newUserSafeTime is in seconds,
            // hence the multiplication by 1000.
            val isTrustedUser = rounds > RemoteConfig.newUserSafeLevel
                    || installAge >= RemoteConfig.newUserSafeTime * 1000L
            if (isTrustedUser) {
                val now = System.currentTimeMillis()
                // -1 marks the in-memory value as not yet loaded; a missing pref gives 0, which
                // counts as long ago.
                if (AdStats.lastTimestamp == -1L) {
                    AdStats.lastTimestamp = AdStats.getPrefs()
                        .getLong("interstitial_display_time", 0L)
                }
                // Example: with interAdsInterval 60 and a last ad 45 000 ms ago, 45 000 < 60 000,
                // so nothing is shown.
                val interAdsIntervalElapsed = Math.abs(
                    now - AdStats.lastTimestamp
                ) >= RemoteConfig.interAdsInterval * 1000L
                if (interAdsIntervalElapsed) {
                    // 首次读取时从存储加载奖励广告展示时间
                    if (AdStats.startTimestamp == -1L) {
                        AdStats.startTimestamp = AdStats.getPrefs()
                            .getLong("reward_ad_display_time", 0L)
                    }
                    // A rewarded ad shown within the last 90 000 ms blocks the interstitial; 0
                    // means none has been recorded.
                    val rewardedAdIsDisplaying =
                        AdStats.startTimestamp > 0L
                                && Math.abs(
                            System.currentTimeMillis() - AdStats.startTimestamp
                        ) < 90000L
                    canShow = !rewardedAdIsDisplaying
                }
            }
        }
        // Blocked calls return before sceneName changes and send no activate event.
        if (!canShow) return

        this.sceneName = scene
        val sessionManager = AdSessionManager.instance
        // The status yes or none in interstitial_ad_activate records whether a ready ad was asked
        // to show; when no ad is ready, the controller releases itself instead.
        if (sessionManager.isInterstitialReady()) {
            sessionManager.showInterstitial(instanceId)
            val bundle = Bundle()
            bundle.putString("status", "yes")
            bundle.putString("cause_analysis", scene)
            AnalyticsFacade.trackEveryTime(bundle, "interstitial_ad_activate")
        } else {
            dismiss()
            val bundle = Bundle()
            bundle.putString("status", "none")
            bundle.putString("cause_analysis", scene)
            AnalyticsFacade.trackEveryTime(bundle, "interstitial_ad_activate")
        }
    }

    /**
     * 调度延迟展示。
     * @param ttl 为 true 时忽略 paused 检查
     */
    fun scheduleDelayedShow(ttl: Boolean) {
        // 广告已就绪时无需延迟展示
        if (AdSessionManager.instance.isInterstitialReady()) return
        // Returning here keeps a destroyed controller from marking pendingShow.
        if (destroyed) return
        pendingShow = true
        // While paused, only pendingShow is recorded; ttl true posts the task anyway.
        if (!ttl && paused) return
        // Passing false removes the earlier post while keeping pendingShow set.
        cancelDelayedShow(false)
        BackgroundHandler.postDelayed(delayedShowTask, delayMs = 2000)
    }

    /**
     * 取消延迟展示任务。
     * @param resetFlag 是否重置 pendingShow 标志
     */
    fun cancelDelayedShow(resetFlag: Boolean) {
        // Pause and rescheduling pass false, because pendingShow must survive until the next
        // resume.
        if (resetFlag) pendingShow = false
        BackgroundHandler.removeCallbacks(delayedShowTask)
    }
}
