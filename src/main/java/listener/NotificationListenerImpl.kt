package listener

import app.deeplink.DeepLinkHandler
import types.MessageType

/**
 * Receives the pushes that NotificationRouter routes: each names a picture ("level" + id), which
 * is opened the way a "color" deep link opens one.
 */
class NotificationListenerImpl {

    fun onMessage(detail: String, fromClick: Boolean, type: MessageType) {
        DeepLinkHandler.dispatch("color", detail)
    }
}
