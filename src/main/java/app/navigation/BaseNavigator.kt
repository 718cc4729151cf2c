package app.navigation

import kotlinx.coroutines.channels.Channel

/**
 * A navigator sends [NavRequest]s through [channel]; the nav host that owns the controller
 * collects them. The activity opens the channel on create and closes it on destroy
 * (app.lifecycle2.LifecycleBinder); requests sent while it is closed are dropped.
 */
open class BaseNavigator {
    @Volatile
    var paused: Boolean = true
    @Volatile
    var channel: Channel<NavRequest>? = null

    /** Opens the channel unless an open one is there. */
    fun start() {
        if (channel?.isClosedForSend != false) channel = Channel(Channel.UNLIMITED)
    }

    fun navigate(route: String, data: String? = null, isDialog: Boolean = false, finished: Boolean = false) {
        channel?.trySend(NavRequest(route, data, true, finished, false, false, false))
    }
}
