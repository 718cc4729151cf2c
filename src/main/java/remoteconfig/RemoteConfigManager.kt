package remoteconfig

import app.remoteconfig.ListenerRegistry

/**
 * MainActivity's name for the "remote config fetch finished" flag; it is
 * [ListenerRegistry.initialized], which RemoteConfigCompleteListener sets when the fetch completes.
 */
object RemoteConfigManager {

    var isFetched: Boolean
        get() = ListenerRegistry.initialized
        set(value) {
            ListenerRegistry.initialized = value
        }
}
