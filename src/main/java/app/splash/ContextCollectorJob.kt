/*
 * Suspends while draining PendingNavigation.contextEventChannel on the main dispatcher and passes
 * each event to an n_2 collector built with the given context.
 */
package app.splash

import android.content.Context
import app.pending.PendingNavigation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun contextCollectorJob(context: Context) {
    PendingNavigation.contextEventChannel
        .receiveAsFlow()
        .flowOn(Dispatchers.Main)
        .collect(n_2(context, 6))
}
