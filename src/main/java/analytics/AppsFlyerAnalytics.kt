/*
 * Forwards analytics events to the AppsFlyer SDK as an EventSink. logAdRevenue packs the revenue
 * figures into a Bundle and passes them to logBundleEvent, which copies the Bundle's entries into
 * a map and logs it against the stored application. No event is sent until application is set, and
 * neither method reads enabled, listener or handled.
 */
package analytics

import android.app.Application
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import tracking.AnalyticsSource
import tracking.ConversionListener
import tracking.EventSink

class AppsFlyerAnalytics : EventSink {
    var application: Application? = null
    var listener: ConversionListener? = null
    var enabled: Boolean = false
    /** Set by a first-launch conversion that was passed to [listener]; the next one clears it. */
    var handled: Boolean = false

    override fun logAdRevenue(
        direction: Int,
        adId: String?,
        format: String?,
        microRevenue: Double,
        type: String,
        behavior: AnalyticsSource,
    ) {
        val params = Bundle().apply {
            putDouble("earnings", microRevenue)
            putDouble("value", microRevenue)
            putString("monetary_value", "USD")
            putString("communication_channel", format ?: "")
            putString("categorization", type)
        }
        // A null adId makes the event name "ad_revenue", and direction is passed on as the
        // position.
        logBundleEvent(direction, adId ?: "ad_revenue", params, behavior)
    }

    override val mode: Int get() = 2

    override fun logBundleEvent(
        position: Int,
        name: String,
        params: Bundle?,
        behavior: AnalyticsSource,
    ) {
        // With no application set, the event is dropped without logging anything.
        val application = application ?: run {
            return
        }
        val gson = HashMap<String, Any?>()
        if (params != null) {
            // A null params leaves the map empty, so the event is still logged with no parameters.
            for ((k, v) in params.keySet().associateWith { params[it] }) {
                gson[k] = v
            }
        }
        AppsFlyerLib.getInstance().logEvent(application, name, gson as Map<String, Any>)
    }

}
