package tracking

import android.os.Bundle

/**
 * One analytics platform. mode is its platform flag (1 ThinkingData, 2 AppsFlyer, 4 Firebase,
 * 16 Facebook); AnalyticsTracker, the sink that fans out to all of them, has mode 0.
 */
interface EventSink {
    val mode: Int

    fun logBundleEvent(trackingMode: Int, eventName: String, bundle: Bundle?, source: AnalyticsSource)

    /** eventName null means the plain "ad_revenue" event; extraParams is the ad network, currencyCode the ad format. */
    fun logAdRevenue(trackingMode: Int, eventName: String?, extraParams: String?, amount: Double, currencyCode: String, source: AnalyticsSource)
}
