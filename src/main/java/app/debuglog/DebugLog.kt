/*
 * Holds process-wide debug state as StateFlows and in-memory buffers. Analytics events become
 * titled entries in a capped list, text lines pile up in a capped buffer published through
 * logText, and the overlay flag flips while recording is on. A one-shot flag from preferences
 * seeds both debugEnabled and traceEnabled.
 */
package app.debuglog

import android.os.Bundle
import image.save.AppContextHolder
import app.storage.AnalyticsLogger
import app.util.AdCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.LinkedList

internal object DebugLog {

    val prefs by lazy { AnalyticsLogger(AppContextHolder.context, "debug_record") }

    /**
     * Both debugEnabled and traceEnabled call loadDebugFlag, and the first read resets the stored
     * value, so this cache gives both the same result; it must stay declared above debugEnabled.
     */
    var cachedDebugFlag: Boolean? = null

    /** Debug builds' test purchases: the premium page credits a purchase without billing. Off by default. */
    @Volatile
    var isTestMode = false
    internal val debugEnabled = MutableStateFlow(loadDebugFlag())
    private const val KEY_CACHE_DEBUG = "image_cache_debug"

    // 读到 true 后立即把存储值重置为 false，标记只生效一次
    fun loadDebugFlag(): Boolean {
        if (cachedDebugFlag == null) cachedDebugFlag = prefs.getBoolean(KEY_CACHE_DEBUG, false)
        if (cachedDebugFlag == true) prefs.putBoolean(KEY_CACHE_DEBUG, false)
        return cachedDebugFlag == true
    }

    val recordingEnabled = MutableStateFlow(false)

    val traceEnabled = MutableStateFlow(loadDebugFlag())

    val networkRecording = MutableStateFlow(false)

    val sourceIndex = MutableStateFlow(0)

    val selectedItem = MutableStateFlow<CacheLogEntry?>(null)

    val overlayVisible = MutableStateFlow(false)

    val logText = MutableStateFlow<String?>(null)

    val detailText = MutableStateFlow<String?>(null)

    internal val eventLog = LinkedList<CacheLogEntry>()

    val textBuffer = StringBuilder()

    @Volatile
    var pendingFlush = false
    var lastFlushTime = 0L
    var flushCount = 0

    fun logEvent(name: String, score: Int, params: Bundle?) {
        val item = CacheLogEntry()
        item.title = ""
        item.body = ""

        // Only the single values 1, 2, 4, 8 and 16 get a name; any other score, such as 3 or 0, is
        // labelled All.
        val platformNames = when (score) {
            1 -> "ThinkData"
            2 -> "AppsFlyer"
            4 -> "Firebase"
            8 -> "Singular"
            16 -> "Facebook"
            else -> "All"
        }

        item.title = "$name - $platformNames"

        if (params != null) {
            var str = StringBuilder()
            val keys = params.keySet()
            val totalPiece = keys.size
            var i = 0
            // A newline goes between entries but not after the last, so three keys give two
            // newlines.
            keys.forEach {
                str.append("  -$it：").append(params[it])
                if (i++ < totalPiece - 1) str.append("\n")
            }
            item.body = str.toString()
        }

        eventLog.add(item)

        // Once the list passes 100 entries, the 20 oldest are dropped, so 101 entries shrink to
        // 81.
        if (eventLog.size > 100) {
            for (i in 0 until 20) eventLog.removeFirst()
        }

        // 延迟 200ms 切换浮层显示，期间不重复调度
        if (recordingEnabled.value && !pendingFlush) {
            pendingFlush = true
            AdCallbacks.launch(Dispatchers.Main) {
                delay(200)
                // Each scheduled run flips the overlay, so two runs in a row leave it as it was.
                overlayVisible.value =!overlayVisible.value
                pendingFlush = false
            }
        }
    }

    fun toggleOverlay() {
        if (!recordingEnabled.value) return
        overlayVisible.value =!overlayVisible.value
    }

    fun appendLog(string: String) {
        // Past 2000 characters the whole buffer is discarded, not trimmed, before the new line is
        // added.
        if (textBuffer.length > 2000) textBuffer.setLength(0)
        textBuffer.appendLine(string)
        logText.value = textBuffer.toString()
    }

    fun setSourceIndex(index: Int) {
        // Writes nothing unless debugging is enabled and the index has changed.
        if (debugEnabled.value && sourceIndex.value != index) {
            sourceIndex.value = index
        }
    }
}
