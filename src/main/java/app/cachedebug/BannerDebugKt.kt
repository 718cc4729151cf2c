/*
 * Draws a translucent debug overlay that, while DebugLog recording is on, lists the newest
 * cache-log entries and shows four banner counters from AdStats in the top-right corner. The
 * entries live in a Compose state list that is handed to FileWatchMonitor, and that call is
 * restarted whenever the overlay-visibility flag changes. Reading the list's size during
 * composition means each change to the list recomposes the panel. The list is trimmed only for
 * display, by index, and the rows it produces are placed by LogEntriesMeasurePolicy.
 */
package app.cachedebug

import app.ads3.AdStats
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resource.ResourceUtils
import app.debuglog.CacheLogEntry
import app.debuglog.DebugLog

@Composable
fun BannerStatsPanel(modifier: Modifier = Modifier) {
    val enabled = DebugLog.recordingEnabled.collectAsStateWithLifecycle()
    // Returning here leaves the rest of the body out of composition, so turning recording off
    // cancels the monitor effect and drops the remembered list, which starts empty again when
    // recording is turned back on.
    if (!enabled.value) return
    val overlay = DebugLog.overlayVisible.collectAsStateWithLifecycle()
    val entries = remember { mutableStateListOf<CacheLogEntry>() }
   // Keyed on the overlay flag: each change cancels the running monitor and starts a new one on
   // the same list, so entries already collected are kept.
   LaunchedEffect(overlay.value) {
        FileWatchMonitor(entries)
    }
    // Only the most recent entries are shown
    val maxEntries = if (ResourceUtils.isTablet) 50 else 30
    // First index shown: with 45 entries on a phone it is 45 - 30 = 15, so entries 15 to 44
    // appear; with 10 entries it is clamped from -20 to 0 and all of them appear.
    val startIndex = (entries.size - maxEntries).coerceAtLeast(0)

    // The 0x80 alpha gives black at about half opacity, so the screen underneath stays visible
    // behind the log.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0x80000000), RectangleShape)
    ) {
        // Each shown entry becomes one Column child, so LogEntriesMeasurePolicy receives one
        // measurable per entry, oldest first.
        Layout(
            content = {
                for (i in startIndex until entries.size) {
                    val e = entries[i]
                    Column(Modifier.padding(horizontal = 8.dp)) {
                        Text(
                            text = e.title,
                            color = Color.LightGray,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth().wrapContentHeight()
                        )
                        // Entries with an empty body show only the bold title line.
                        if (e.body.isNotEmpty()) {
                            Text(
                                text = e.body,
                                color = Color.LightGray,
                                fontSize = 8.sp,
                                modifier = Modifier.fillMaxWidth().wrapContentHeight()
                            )
                        }
                        Spacer(Modifier.height(2.dp))
                    }
                }
            },
            measurePolicy = LogEntriesMeasurePolicy
        )

        // The counter block is declared after the log Layout, so the Box draws it on top; it sits
        // at the top-right corner, 120dp down, in a fixed 220dp square.
        Column(
            modifier = Modifier
                .padding(top = 120.dp)
                .align(Alignment.TopEnd)
                .size(220.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Each line joins a label with the current AdStats value, read again each time this
            // panel recomposes.
            Text(
                text = "Banner请求次数：" + AdStats.getTotalBannerCount(),
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                color = Color.White, fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "Banner成功次数：" + AdStats.getBannerDisplaySuccessCount(),
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                color = Color.White, fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "Banner加载失败次数：" + AdStats.getBannerLoadFailCount(),
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                color = Color.White, fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "Banner展示失败次数：" + AdStats.getBannerDisplayFailCount(),
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                color = Color.White, fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
