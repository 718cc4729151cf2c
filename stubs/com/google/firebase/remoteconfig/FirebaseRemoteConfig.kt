// Stand-in for Firebase Remote Config (firebase-config is not available here): there is no
// Remote Config backend, so a fetch completes unsuccessfully and every key reads as absent
// (static default), as the real SDK answers when it has fetched nothing and has no defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseException

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun build() = FirebaseRemoteConfigSettings()
    }
}

/** One parameter's value. */
interface FirebaseRemoteConfigValue {
    fun asString(): String
}

class FirebaseRemoteConfig private constructor() {

    /** The settings (fetch interval, timeout) matter only to a real fetch. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> =
        Tasks.forException(FirebaseException("No Remote Config backend here: nothing fetched"))

    /** Nothing is fetched or set as default, so there is no parameter. */
    fun getAll(): Map<String, FirebaseRemoteConfigValue> = emptyMap()

    fun getString(key: String): String = DEFAULT_VALUE_FOR_STRING

    fun getBoolean(key: String): Boolean = DEFAULT_VALUE_FOR_BOOLEAN

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_BOOLEAN = false

        private val defaultInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = defaultInstance
    }
}
