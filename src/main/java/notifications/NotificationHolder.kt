package notifications

import listener.NotificationListenerImpl
import provider.NotificationProvider

/**
 * The push provider and listener that Application sets in the main process; both stay null in
 * other processes.
 */
object NotificationHolder {

    var notificationProvider: NotificationProvider? = null

    var notificationListener: NotificationListenerImpl? = null
}
