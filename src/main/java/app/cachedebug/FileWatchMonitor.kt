package app.cachedebug

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.debuglog.CacheLogEntry
import app.debuglog.DebugLog

/** Refreshes the banner panel's list from DebugLog's event log (rerun on each overlay flip). */
fun FileWatchMonitor(entries: SnapshotStateList<CacheLogEntry>) {
    val current = DebugLog.eventLog.toList()
    entries.clear()
    entries.addAll(current)
}
