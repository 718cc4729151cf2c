/*
 * Turns route events from DeepLinkHandler.eventChannel into navigation. navPaintSyncJob collects
 * that channel on the main dispatcher. DeepLinkEventCollector skips an event while the coloring
 * screen is showing or the target is already current. For coloring or completed events it opens
 * the pending bean's color detail, and any other route is opened as a dialog. Every non-null event
 * it handles or skips posts a null back into the channel, and the collector ignores that null.
 */
package app.splash

import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.colorcache.ColorRepository
import app.deeplink.DeepLinkHandler
import com.melnelia.faircolor.model.LibraryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun navPaintSyncJob(controller: NavHostController) {
    DeepLinkHandler.eventChannel
        .receiveAsFlow()
        .flowOn(Dispatchers.Main)
        .collect(DeepLinkEventCollector(controller))
}

class DeepLinkEventCollector(private val controller: NavController) : FlowCollector<AppRoute?> {
    override suspend fun emit(event: AppRoute?) {
        event ?: return
        val current = controller.currentBackStackEntry?.destination?.route
        // Example: while COLORING is current, every event, even COMPLETED, is dropped here.
        if (current == ColoringRoute.COLORING.route || current == event.route) {
             DeepLinkHandler.eventChannel.trySend(null)
             return
        }
        // When pendingColorBean is null nothing opens, but the null is still posted below.
        if (event == ColoringRoute.COLORING || event == CompletedRoute.COMPLETED) {
            DeepLinkHandler.pendingColorBean?.let { b ->
                val attr = ColorRepository.getOrCreateAttribute(b.paintId)
                // openColorDetail chooses coloring or completed from the attribute looked up by
                // paintId, not from which of the two events arrived.
                ColorNavigator.openColorDetail(DeepLinkHandler.sourceData, LibraryData(b.paintId, b, attr), true)
            }
        } else {
            ColorNavigator.navigate(event.route, isDialog = true)
        }
        DeepLinkHandler.eventChannel.trySend(null)
    }
}
