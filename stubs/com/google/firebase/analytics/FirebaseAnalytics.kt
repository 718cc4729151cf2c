// Stand-in for Firebase Analytics (not served by the registry here): accepts events and user
// properties and keeps them in memory instead of sending them.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    val loggedEvents = ArrayList<Pair<String, Bundle?>>()
    val userProperties = HashMap<String, String?>()

    fun logEvent(name: String, params: Bundle?) {
        synchronized(loggedEvents) { loggedEvents.add(name to params) }
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    object Param {
        const val VALUE = "value"
        const val CURRENCY = "currency"
        const val AD_SOURCE = "ad_source"
        const val AD_PLATFORM = "ad_platform"
    }

    object Event {
        const val AD_IMPRESSION = "ad_impression"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
