package app.splash

import app.launch.LoadingIntent
import app.launch.StartIntent
import com.moloco.sdk.internal.publisher.nativead.l
import kotlinx.coroutines.delay

/**
 * Timeline from start: StartIntent at 0 ms, LoadingIntent at 50 ms, l.b at 550 ms, l.c at 2050 ms.
 * Each dismiss runs only if non-null at that moment.
 */
suspend fun adLoadingJob(viewModel: LaunchViewModel) {
    viewModel.handleIntent(StartIntent)
    delay(50)
    viewModel.handleIntent(LoadingIntent(false))
    delay(500)
    l.b?.dismiss()
    delay(1500)
    l.c?.dismiss()
}
