package app.colordialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import store.ProductStore
import util.launchJob
import kotlin.coroutines.EmptyCoroutineContext

// Waits for the show duration, then restarts the visibility job unless blocked or stopped.
class TimerJobLauncher(val host: TipsController) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(host.showDurationMillis)
        // Checked after the wait, so blocking or stopping during the delay prevents any relaunch.
        if (ProductStore.isBlocked || host.isStopped) return
        // The old job is cancelled before its reference is replaced.
        host.pendingJob?.cancel()
        host.pendingJob = launchJob(EmptyCoroutineContext, TipsVisibilityJob(host))
    }
}
