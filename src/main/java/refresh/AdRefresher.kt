package refresh

import events.EventEntry
import tracking.AnalyticsFacade

object AdRefresher {

    /** The remote custom events by key; RemoteConfig.parseCustomEvent rebuilds it. */
    val entries: LinkedHashMap<String, EventEntry> = LinkedHashMap()

    /**
     * Called after a counter changed (ads shown, hints used, a new day): sends every custom event
     * whose conditions all hold now. Tracker errors are swallowed, as in RevenueReporter.
     */
    fun refresh() {
        for ((key, entry) in entries.entries.toList()) {
            if (entry.matches()) {
                try {
                    AnalyticsFacade.getTracker().logBundleEvent(entry.mode, key, null, entry.source)
                } catch (e: Throwable) {
                }
            }
        }
    }
}
