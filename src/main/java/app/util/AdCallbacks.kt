package app.util

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * App-wide helpers: text sizes from dimensions, and coroutines on the app's own scope, which lives
 * as long as the process.
 */
object AdCallbacks {
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** A dimension in pixels as a text size, so it scales with the user's font size. */
    fun toSp(px: Int): TextUnit {
        val metrics = Resources.getSystem().displayMetrics
        return (px / (metrics.density * Resources.getSystem().configuration.fontScale)).sp
    }

    fun toSp(dp: Dp): TextUnit = (dp.value / Resources.getSystem().configuration.fontScale).sp

    fun launchJob(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        appScope.launch(context, block = block)

    fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        appScope.launch(context, block = block)

    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = appScope.launch(block = block)
}
