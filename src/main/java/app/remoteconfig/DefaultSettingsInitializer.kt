package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * No-op settings block: leaves the [FirebaseRemoteConfigSettings.Builder] it receives unchanged.
 */
class DefaultSettingsInitializer : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(sdk: FirebaseRemoteConfigSettings.Builder) {}

    companion object {
        /**
         * The class holds no state, so this one shared instance can be reused.
         */
        val DEFAULT = DefaultSettingsInitializer()
    }
}
