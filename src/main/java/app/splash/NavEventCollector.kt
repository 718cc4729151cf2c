package app.splash

import androidx.navigation.NavController
import app.colorcache.ColorRepository
import app.pending.PendingNavigation
import com.melnelia.faircolor.model.LibraryData
import kotlinx.coroutines.flow.FlowCollector

class NavEventCollector(
    private val controller: NavController
) : FlowCollector<AppRoute?> {
    /**
     * If the current screen is the coloring page or already the target, the event is
     * dropped and the pending bean is cleared. A null is posted back, which emit ignores.
     */
    override suspend fun emit(event: AppRoute?) {
        event ?: return
        val current = controller.currentBackStackEntry?.destination?.route
        if (current == ColoringRoute.COLORING.route || current == event.route) {
             PendingNavigation.routeChannel.trySend(null)
             PendingNavigation.pendingColorBean = null
             return
        }
        val isInit = event == ColoringRoute.COLORING || event == CompletedRoute.COMPLETED
        if (!isInit) {
             ColorNavigator.navigate(event.route, isDialog = true)
        } else {
             // With no pending bean, an init route navigates nowhere, but the pending state is
             // still cleared.
             PendingNavigation.pendingColorBean?.let { d ->
                 val b = ColorRepository.getOrCreateAttribute(d.paintId)
                 ColorNavigator.openColorDetail(PendingNavigation.sourceData, LibraryData(d.paintId, d, b), true)
             }
        }
        PendingNavigation.routeChannel.trySend(null)
        PendingNavigation.pendingColorBean = null
    }
}
