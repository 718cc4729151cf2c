/*
 * Drains PendingNavigation.routeChannel on the main dispatcher into a NavEventCollector bound to
 * the controller, suspending until the channel closes or the caller is cancelled.
 */
package app.splash

import androidx.navigation.NavHostController
import app.pending.PendingNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun navColorSyncJob(controller: NavHostController) {
    PendingNavigation.routeChannel
        .receiveAsFlow()
        .flowOn(Dispatchers.Main)
        .collect(NavEventCollector(controller))
}
