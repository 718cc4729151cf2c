/*
 * Drives ad setup and teardown from a host lifecycle, forwarding each event to AdSessionManager.
 * On create it builds one interstitial and one rewarded controller, attaches each to the same
 * lifecycle through LifecycleCallback2, and stores them in l.b and l.c. On destroy it clears both
 * slots.
 */
package app.ads3

import adsession.AdSessionManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.moloco.sdk.internal.publisher.nativead.l
import jobs.ScheduledJob
import threading.BackgroundHandler

/**
 * lifecycle may be null; the controllers are then still created, but no LifecycleCallback2
 * registers them with AdSessionManager.
 */
class AdLifecycleObserver(private val lifecycle: Lifecycle?) : DefaultLifecycleObserver {

    // 创建：注册插屏与奖励广告控制器
    override fun onCreate(owner: LifecycleOwner) {
        AdSessionManager.instance.onCreate()

        val interHolder = InterstitialController()
        lifecycle?.addObserver(LifecycleCallback2(interHolder, 0))
        l.b = interHolder

        val rewardedProvider = RewardedAdController()
        lifecycle?.addObserver(LifecycleCallback2(rewardedProvider, 1))
        l.c = rewardedProvider
        BackgroundHandler.postDelayed(ScheduledJob(7), delayMs = 1000)
    }

    // 恢复
    override fun onResume(owner: LifecycleOwner) {
        AdSessionManager.instance.onResume()
    }

    // 暂停
    override fun onPause(owner: LifecycleOwner) {
        AdSessionManager.instance.onPause()
    }

    // 销毁：释放缓存的控制器
    override fun onDestroy(owner: LifecycleOwner) {
        AdSessionManager.instance.onDestroy()
        l.b = null
        l.c = null
    }
}
