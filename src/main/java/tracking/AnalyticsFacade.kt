/*
 * Gives static entry points that log events through one shared AnalyticsTracker, built lazily by
 * TrackerFactory.behaviorTracker. Each call passes mode 0, so the tracker fans the event out to
 * all of its sinks, and any throwable is swallowed.
 */
package tracking

import android.os.Bundle

object AnalyticsFacade {

    @JvmField
    val trackerLazy: Lazy<Any>

    init {
        // The tracker is built on the first getTracker call, not when the object loads.
        this.trackerLazy = lazy(TrackerFactory.behaviorTracker)
    }

    @JvmStatic
    fun track(eventName: String, bundle: Bundle?, source: AnalyticsSource) {
        try {
            getTracker().logBundleEvent(0, eventName, bundle, source)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun trackWithoutBundle(eventName: String, source: AnalyticsSource) {
        try {
            getTracker().logBundleEvent(0, eventName, null, source)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun trackEveryTime(bundle: Bundle?, eventName: String) {
        track(eventName, bundle, AnalyticsSource.EveryTime)
    }

    @JvmStatic
    fun trackNameEveryTime(eventName: String) {
        trackWithoutBundle(eventName, AnalyticsSource.EveryTime)
    }

    @JvmStatic
    fun getTracker(): AnalyticsTracker {
        return trackerLazy.value as AnalyticsTracker
    }

    /** The same tracker under the name MainActivity reads. */
    @get:JvmName("tracker")
    val tracker: AnalyticsTracker get() = getTracker()
}
