package listener

import app.deeplink.DeepLinkHandler
import app.pending.PendingNavigation
import app.remote.ColorRepository
import app.remote.Success
import app.splash.ColoringRoute
import app.util.AdCallbacks
import com.melnelia.faircolor.bean.ColorBean
import types.MessageType

/**
 * Receives the pushes that NotificationRouter routes: each names a picture ("level" + id). A
 * message that just arrived opens it the way a "color" deep link does; a tapped notification's
 * picture waits in PendingNavigation until the nav host (after the splash) opens it.
 */
class NotificationListenerImpl {

    fun onMessage(detail: String, fromClick: Boolean, type: MessageType) {
        if (!fromClick) return DeepLinkHandler.dispatch("color", detail)
        AdCallbacks.launchCoroutine {
            val result = ColorRepository.fetchColorDetail(detail)
            if (result is Success) {
                PendingNavigation.pendingColorBean = result.data as ColorBean
                PendingNavigation.routeChannel.send(ColoringRoute.COLORING)
            }
        }
    }
}
