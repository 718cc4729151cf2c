/*
 * Runs the repeating tips cycle: launchTips waits showDurationMillis, then runVisibility shows the
 * tips, hides them after hideDelayMillis and calls launchTips again. The cycle stops once
 * isStopped is set or a subscription is active.
 */
package app.colordialog

import androidx.compose.runtime.MutableState
import billing.ProductStore
import app.remoteconfig.RemoteConfig
import app.util.AdCallbacks
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Controls launching and hiding the tips.
 */
class TipsController(
  val showTips: MutableState<Boolean>,
) {
  val showDurationMillis = RemoteConfig.tipsIntervalTime * 1000L
  val hideDelayMillis = RemoteConfig.tipsCountdownTime * 1000L
  var showTipsJob: Job? = null
  var hideTipsJob: Job? = null

  @Volatile
  var isStopped: Boolean = false

  fun launchTips() {
    if (ProductStore.subsActivated) {
      return
    }

    if (isStopped) return

    // Cancelling the earlier job keeps at most one pending cycle.
    hideTipsJob?.cancel()

    hideTipsJob =
        AdCallbacks.launch(EmptyCoroutineContext) {
          delay(showDurationMillis)
          runVisibility()
        }
  }

}
