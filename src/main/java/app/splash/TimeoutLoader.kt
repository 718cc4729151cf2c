/*
 * Cancels the previous loading job, waits 3500 ms, then asks the view model to finish loading
 * unless that is already done.
 */
package app.splash

import kotlinx.coroutines.Job

class TimeoutLoader(
    private val owner: LaunchViewModel,
    private val pendingJob: Job?,
) {
    suspend fun run() {
        try {
            pendingJob?.cancel()
        } catch (e: Throwable) {
            // ignored
        }
        kotlinx.coroutines.delay(3500L)
        owner.awaitLoadFinish()
    }
}
