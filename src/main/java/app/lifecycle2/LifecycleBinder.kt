package app.lifecycle2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import query.QueryParams
import requests.CancellableRequest
import tracking.AnalyticsTracker

/**
 * kind 0 casts target to QueryParams; any other kind casts it to AnalyticsTracker in l and is
 * ignored in r. A mismatched pairing throws ClassCastException.
 */
class LifecycleBinder(val target: Any?, val kind: Int) : DefaultLifecycleObserver {

    override fun r(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val qp = target as QueryParams
                qp.paused = false
                qp.start()
            }
        }
    }

    override fun l(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val qp = target as QueryParams
                qp.paused = true
                val callback = qp.request as CancellableRequest?
                callback?.cancel(null)
                qp.request = null
            }
            else -> {
                (target as AnalyticsTracker).activityTracked.clear()
            }
        }
    }
}
