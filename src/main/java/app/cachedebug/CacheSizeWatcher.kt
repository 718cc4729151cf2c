/*
 * Polls both cache sizes in a loop until its coroutine is cancelled, writing a recursive file-size
 * total and CacheLimits.currentSize() into the two caller-owned states.
 */
package app.cachedebug

import androidx.compose.runtime.MutableLongState
import app.cache.CacheLimits
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.io.File

// Refreshes the cover and level cache sizes every 3 seconds
suspend fun CoroutineScope.CacheSizeWatcher(cacheSizeState: MutableLongState, loadTimeState: MutableLongState) {
    while (isActive) {
        val dir: File = CacheLimits.cacheDir.value
        // Only regular files are counted, so a missing or empty directory sums to 0.
        cacheSizeState.longValue = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        loadTimeState.longValue = CacheLimits.currentSize()
        delay(3000)
    }
}
