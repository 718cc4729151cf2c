/*
 * Draws the debug page as layers in one black box: both stat panels underneath, the flag switches
 * on top below the status bar. Each switch writes straight into a DebugLog flag, so code
 * collecting that flag reacts at once.
 */
package app.cachedebug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.gesture.fixStatusBarPadding
import app.debuglog.DebugLog
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The debug page (route "debug"): the cache stats and banner stats panels, each shown while its
 * DebugLog flag is on, with a switch for each flag.
 */
@Composable
fun CacheDebugScreen() {
    // Box draws its children in order, so the switch column, declared last, sits above the panels
    // and stays tappable.
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        CacheStatsPanel()
        BannerStatsPanel()
        Column(Modifier.fixStatusBarPadding().padding(horizontal = 20.dp, vertical = 16.dp)) {
            DebugSwitch("缓存统计", DebugLog.traceEnabled)
            DebugSwitch("广告日志", DebugLog.recordingEnabled)
        }
    }
}

@Composable
private fun DebugSwitch(label: String, flag: MutableStateFlow<Boolean>) {
    // Collection pauses while the screen is stopped and picks up the flag's latest value when it
    // is visible again.
    val on by flag.collectAsStateWithLifecycle()
    Row(
        Modifier.toggleable(on, role = Role.Switch) { flag.value = it },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = Color.White, modifier = Modifier.padding(end = 12.dp))
        // A null callback leaves the Switch display-only, so the row's toggleable handles every
        // tap, the label's included.
        Switch(checked = on, onCheckedChange = null)
    }
}
