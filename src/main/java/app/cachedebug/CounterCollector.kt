/*
 * Mirrors each DebugLog.sourceIndex value into counterState until the collecting coroutine is
 * cancelled or the flow ends.
 */
package app.cachedebug

import androidx.compose.runtime.MutableIntState
import app.debuglog.DebugLog

suspend fun CounterCollector(counterState: MutableIntState) {
    DebugLog.sourceIndex.collect { index -> counterState.intValue = index }
}
