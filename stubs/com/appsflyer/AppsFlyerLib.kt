// Stand-in for the AppsFlyer SDK (not available here): accepts the set-up calls and keeps the
// logged events in memory; it reaches no server, so no conversion or deep link arrives by itself.
package com.appsflyer

import android.content.Context
import com.appsflyer.deeplink.DeepLinkListener

class AppsFlyerLib private constructor() {
    var customerUserId: String? = null
        private set
    val additionalData = HashMap<String, Any>()
    var devKey: String? = null
        private set
    var conversionListener: AppsFlyerConversionListener? = null
        private set
    var deepLinkListener: DeepLinkListener? = null
        private set
    var started = false
        private set
    val loggedEvents = ArrayList<Pair<String, Map<String, Any>?>>()

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    fun setAdditionalData(data: Map<String, Any>?) {
        data?.let { additionalData.putAll(it) }
    }

    fun subscribeForDeepLink(listener: DeepLinkListener) {
        deepLinkListener = listener
    }

    fun init(key: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        devKey = key
        conversionListener = listener
        return this
    }

    fun start(context: Context) {
        started = true
    }

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>?) {
        synchronized(loggedEvents) { loggedEvents.add(eventName to eventValues) }
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
