package app.remoteconfig

import configsdk.RemoteConfigSettings

/**
 * No-op settings block: leaves the [RemoteConfigSettings] it receives unchanged.
 */
class DefaultSettingsInitializer : (RemoteConfigSettings) -> Unit {
    override fun invoke(sdk: RemoteConfigSettings) {}

    companion object {
        /**
         * The class holds no state, so this one shared instance can be reused.
         */
        val DEFAULT = DefaultSettingsInitializer()
    }
}
