package routing

import notifications.NotificationHolder
import types.MessageType

/**
 * Hands a push's target to the listener that Application set in the main process.
 */
object NotificationRouter {

    /**
     * [detail] is the picture id; [fromClick] tells a tapped notification from a message that
     * just arrived. Without a listener (another process) nothing happens.
     */
    fun route(detail: String, fromClick: Boolean, type: MessageType) {
        NotificationHolder.notificationListener?.onMessage(detail, fromClick, type)
    }
}
