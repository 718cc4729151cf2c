/*
 * Supplies lazy values by kind: kind 0 builds an AnalyticsLogger store named analysis_behavior,
 * and any other kind builds a new AnalyticsTracker.
 */
package tracking

import image.save.AppContextHolder
import app.storage.AnalyticsLogger

class TrackerFactory(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (this.kind) {
            0 -> AnalyticsLogger(AppContextHolder.context, "analysis_behavior")
            else -> AnalyticsTracker()
        }
    }

    companion object {
        val tracker: TrackerFactory = TrackerFactory(0)
        val behaviorTracker: TrackerFactory = TrackerFactory(1)
    }
}
