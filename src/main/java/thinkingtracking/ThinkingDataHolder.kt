package thinkingtracking

import android.os.Bundle
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import org.json.JSONObject
import tracking.AnalyticsSource
import tracking.EventSink

/** The ThinkingData sink (flag 1): events and ad revenue as ThinkingData tracks with JSON properties. */
class ThinkingDataHolder : EventSink {
    var sdk: ThinkingAnalyticsSDK? = null

    override val mode: Int get() = 1

    override fun logBundleEvent(trackingMode: Int, eventName: String, bundle: Bundle?, source: AnalyticsSource) {
        val properties = JSONObject()
        bundle?.keySet()?.forEach { properties.put(it, bundle.get(it)) }
        sdk?.track(eventName, properties)
    }

    /** Same fields as the other sinks' revenue events; a null name is "ad_revenue". */
    override fun logAdRevenue(trackingMode: Int, eventName: String?, extraParams: String?, amount: Double, currencyCode: String, source: AnalyticsSource) {
        val params = Bundle().apply {
            putDouble("earnings", amount)
            putDouble("value", amount)
            putString("monetary_value", "USD")
            putString("communication_channel", extraParams ?: "")
            putString("categorization", currencyCode)
        }
        logBundleEvent(trackingMode, eventName ?: "ad_revenue", params, source)
    }
}
