// Stand-in for the ThinkingData Analytics SDK (not available here): accepts the calls the app makes
// and keeps the tracked events and user properties in memory instead of sending them.
package cn.thinkingdata.analytics

import org.json.JSONObject
import java.util.UUID

class ThinkingAnalyticsSDK private constructor(val config: TDConfig) {

    enum class AutoTrackEventType { APP_START, APP_END, APP_INSTALL }

    /** A random id per instance, as the SDK makes one for a new install. */
    val distinctId: String = UUID.randomUUID().toString()
    val autoTrackEvents = ArrayList<AutoTrackEventType>()
    val trackedEvents = ArrayList<Pair<String, JSONObject?>>()
    val userProperties = JSONObject()

    fun enableAutoTrack(eventTypes: List<AutoTrackEventType>) {
        autoTrackEvents.addAll(eventTypes)
    }

    fun track(eventName: String, properties: JSONObject?) {
        synchronized(trackedEvents) { trackedEvents.add(eventName to properties) }
    }

    fun user_set(properties: JSONObject) {
        properties.keys().forEach { userProperties.put(it, properties.get(it)) }
    }

    companion object {
        private val instances = HashMap<String, ThinkingAnalyticsSDK>()
        var trackLogEnabled = false
            private set

        @JvmStatic
        fun sharedInstance(config: TDConfig): ThinkingAnalyticsSDK = synchronized(instances) {
            instances.getOrPut(config.appId) { ThinkingAnalyticsSDK(config) }
        }

        @JvmStatic
        fun enableTrackLog(enabled: Boolean) {
            trackLogEnabled = enabled
        }
    }
}
