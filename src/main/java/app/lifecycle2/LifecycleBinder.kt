package app.lifecycle2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.navigation.BaseNavigator
import tracking.AnalyticsTracker

/**
 * kind 0 casts target to BaseNavigator; any other kind casts it to AnalyticsTracker in l and is
 * ignored in r. A mismatched pairing throws ClassCastException.
 */
class LifecycleBinder(val target: Any?, val kind: Int) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val qp = target as BaseNavigator
                qp.paused = false
                qp.start()
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val qp = target as BaseNavigator
                qp.paused = true
                val callback = qp.channel
                callback?.cancel(null)
                qp.channel = null
            }
            else -> {
                (target as AnalyticsTracker).activityTracked.clear()
            }
        }
    }
}
