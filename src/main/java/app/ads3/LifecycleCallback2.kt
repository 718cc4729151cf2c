/*
 * Applies lifecycle events to an ad controller's fields. kind 0 treats target as an
 * InterstitialController, and any other value as a RewardedAdController; each event runs the same
 * steps on either type. Create clears destroyed and registers the controller with
 * AdSessionManager. Pause sets paused and cancels the posted task but keeps pendingShow, and
 * resume clears paused and reschedules if a show was pending. Destroy cancels, resets and
 * unregisters.
 */
package app.ads3

import adsession.AdSessionManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * target must match kind, or the cast in each callback throws ClassCastException.
 */
class LifecycleCallback2(
    private val target: Any,
    private val kind: Int, // 0：插屏广告控制器，其他：奖励广告控制器
) : DefaultLifecycleObserver {

    // 是否向 AdSessionManager 注册/注销
    private val dispatch: Boolean = true

    // 创建
    override fun onCreate(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val controller = target as InterstitialController
                controller.destroyed = false
                // dispatch is a constant true, so registration always happens.
                if (dispatch) {
                    AdSessionManager.instance.registerInterstitial(controller)
                }
            }
            else -> {
                val controller = target as RewardedAdController
                controller.destroyed = false
                if (dispatch) {
                    AdSessionManager.instance.registerRewarded(controller)
                }
            }
        }
    }

    // 恢复
    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val controller = target as InterstitialController
                controller.paused = false
                // paused is cleared first so that rescheduling with false actually posts the
                // 2-second task.
                if (controller.pendingShow) controller.scheduleDelayedShow(false)
            }
            else -> {
                val controller = target as RewardedAdController
                controller.paused = false
                if (controller.pendingShow) controller.scheduleDelayedShow(false)
            }
        }
    }

    // 暂停
    override fun onPause(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val controller = target as InterstitialController
                controller.paused = true
                // false keeps pendingShow so onResume can pick the show back up.
                controller.cancelDelayedShow(false)
            }
            else -> {
                val controller = target as RewardedAdController
                controller.paused = true
                controller.cancelDelayedShow(false)
            }
        }
    }

    // 销毁
    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val controller = target as InterstitialController
                // destroyed is set before cancelling, so a task that runs afterwards finds it and
                // skips dismiss.
                controller.destroyed = true
                if (dispatch) {
                    controller.cancelDelayedShow(true)
                    AdSessionManager.instance.unregisterInterstitial(controller)
                }
            }
            else -> {
                val controller = target as RewardedAdController
                controller.destroyed = true
                if (dispatch) {
                    controller.cancelDelayedShow(true)
                    AdSessionManager.instance.unregisterRewarded(controller)
                }
            }
        }
    }
}
