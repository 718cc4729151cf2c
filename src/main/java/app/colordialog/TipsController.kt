package app.colordialog

import androidx.compose.runtime.MutableState
import app.ads.AdCallbacks
import app.remoteconfig.RemoteConfig
import app.util.CoroutineUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Controls launching and hiding the tips.
 */
class TipsController(
  val showTips: MutableState<Boolean>,
) {
  /**
   * Remote config values are in seconds; 3 becomes 3000 ms.
   */
  val showDurationMillis = RemoteConfig.growthPowerHidden * 1000L
  val hideDelayMillis = RemoteConfig.growthPowerShow * 1000L
  var showTipsJob: Job? = null
  var hideTipsJob: Job? = null

  /**
   * Volatile so a stop set on one thread is seen by launchTips running on another.
   */
  @Volatile
  var isStopped: Boolean = false

  fun launchTips() {
    if (AdCallbacks.suppressTips) {
      return
    }

    if (isStopped) return

    // Cancelling first keeps at most one pending cycle.
    hideTipsJob?.cancel()

    hideTipsJob =
        CoroutineUtils.launchGlobal(EmptyCoroutineContext) {
          delay(showDurationMillis)
          runVisibility()
        }
  }

}
