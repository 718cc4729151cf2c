/*
 * Suspends while draining PendingNavigation.eventChannel on the main dispatcher and hands each
 * event to TipsItemsLambda.
 */
package app.splash

import app.pending.PendingNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun colorSourceCollectorJob() {
    PendingNavigation.eventChannel
        .receiveAsFlow()
        .flowOn(Dispatchers.Main)
        .collect(TipsItemsLambda)
}
