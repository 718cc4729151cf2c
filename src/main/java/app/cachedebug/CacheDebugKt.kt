/*
 * Shows a cache debug screen that is composed only while DebugLog tracing is on. It displays a
 * download-progress counter, the cover-image and level-cache size limits, and the measured size of
 * each cache. Two effects feed three remembered states. CounterCollector copies
 * DebugLog.sourceIndex into the counter, and CacheSizeWatcher writes the cover directory total and
 * CacheLimits.currentSize() into the two size states. Both effects start when the panel enters
 * composition and are cancelled when it leaves, including when tracing is switched off.
 */
package app.cachedebug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import android.text.format.Formatter
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cache.CacheLimits
import app.debuglog.DebugLog

@Composable
fun CacheStatsPanel(modifier: Modifier = Modifier){
    val traceEnabled = DebugLog.traceEnabled.collectAsStateWithLifecycle()
    if (!traceEnabled.value) return
    val context = LocalContext.current
    val counter = remember { mutableIntStateOf(0) }
    val lastChestSize = remember { mutableLongStateOf(0L) }
    val lastLevelSize = remember { mutableLongStateOf(0L) }
    // Keyed on Unit, so the loop starts once each time the panel enters composition and does not
    // restart on recomposition; the LaunchedEffect block's CoroutineScope receiver is what the
    // watcher extension needs.
    LaunchedEffect(Unit) {
        CacheSizeWatcher(lastChestSize, lastLevelSize)
    }
    LaunchedEffect(Unit) {
        CounterCollector(counter)
    }
        // ===== UI 内容 =====
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Pushes the text block 150dp down from the top of the panel.
            Spacer(modifier = Modifier.height(150.dp))

            Text(
                text = "填色压缩包下载进度：" + counter.intValue,
                color = Color(0xFFFFCC00)
            )
            Spacer(modifier = Modifier.height(30.dp))
            // This fixed text matches the 3000 ms delay in CacheSizeWatcher, so the two must be
            // changed together.
            Text(text = "缓存大小每3秒刷新一次", color = Color(0xFFFFCC00))
            Spacer(modifier = Modifier.height(10.dp))
            // formatFileSize turns the raw byte count into a localised string with a unit suffix,
            // using this context.
            Text(
                text = "封面图限定值：" + Formatter.formatFileSize(context, CacheLimits.sizeLimit),
                color = Color(0xFFFFCC00)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // First watcher state: the sum of file lengths under CacheLimits.cacheDir; it reads 0
            // until the watcher's first pass completes.
            Text(
                text = "封面图缓存大小：" + Formatter.formatFileSize(context, lastChestSize.longValue),
                color = Color(0xFFFFCC00)
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "关卡资源限定值：" + Formatter.formatFileSize(context, CacheLimits.triggerBytes),
                color = Color(0xFFFFCC00)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // lastLevelSize holds CacheLimits.currentSize(), written through the watcher's
            // second argument.
            Text(
                text = "关卡缓存大小：" + Formatter.formatFileSize(context, lastLevelSize.longValue),
                color = Color(0xFFFFCC00)
            )

        }
    }
