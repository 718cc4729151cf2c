// Stand-in for the AppsFlyer SDK (not available here): accepts the set-up calls and keeps the
// logged events in memory. It reaches no server, so no deep link arrives by itself, and start
// answers the conversion request as an organic install, read from this install's own records.
package com.appsflyer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.appsflyer.deeplink.DeepLinkListener
import kotlin.random.Random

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

    /**
     * Answers the conversion request on the main thread as the SDK does for an install that no
     * campaign brought: organic, and a first launch until one was answered.
     */
    fun start(context: Context) {
        started = true
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val firstLaunch = !prefs.getBoolean("launched", false)
        prefs.edit().putBoolean("launched", true).apply()
        val data = mapOf<String, Any>("af_status" to "Organic", "is_first_launch" to firstLaunch)
        Handler(Looper.getMainLooper()).post { conversionListener?.onConversionDataSuccess(data) }
    }

    /** This install's AppsFlyer id: its first call's time and a random number, kept after. */
    fun getAppsFlyerUID(context: Context): String? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString("uid", null)
            ?: "${System.currentTimeMillis()}-${Random.nextLong(Long.MAX_VALUE)}".also { prefs.edit().putString("uid", it).apply() }
    }

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>?) {
        synchronized(loggedEvents) { loggedEvents.add(eventName to eventValues) }
    }

    companion object {
        private const val PREFS = "appsflyer-data"
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
