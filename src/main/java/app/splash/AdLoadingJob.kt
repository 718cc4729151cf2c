package app.splash

import com.moloco.sdk.internal.publisher.nativead.l
import kotlinx.coroutines.delay

/**
 * Timeline from start: Start at 0 ms, Loading at 50 ms, l.b at 550 ms, l.c at 2050 ms.
 * Each dismiss runs only if non-null at that moment.
 */
suspend fun adLoadingJob(viewModel: LaunchViewModel) {
    viewModel.handleIntent(LaunchIntent.Start)
    delay(50)
    viewModel.handleIntent(LaunchIntent.Loading(false))
    delay(500)
    l.b?.dismiss()
    delay(1500)
    l.c?.dismiss()
}
