/*
 * Batches ad revenue and reports it to the Facebook app events logger as a single USD purchase
 * once the running total reaches a threshold. Bundle events are passed straight through. The
 * running total is kept in memory and written to the facebook_record store after every revenue
 * call, so it carries over between sessions.
 */
package app.analytics2

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import app.storage.AnalyticsLogger
import tracking.AnalyticsSource
import tracking.ConversionListener
import tracking.EventSink
import java.math.BigDecimal
import java.util.Currency

class FacebookRevenueTracker : EventSink {
    public var sink: ConversionListener? = null
    public var analytics: AppEventsLogger? = null

    private val cacheLazy: kotlin.Lazy<AnalyticsLogger> = lazy(FacebookRecordCacheFactory.instance)
    /**
     * The value -1 means the total has not been read from the store yet, so the first logAdRevenue
     * call loads it.
     */
    private var accumulatedRevenue: Double = -1.0
    /**
     * The threshold is 0.001. For example, revenues of 0.0004 and 0.0007 sum to 0.0011 and are
     * reported as one purchase.
     */
    private val minimumRevenue: Double = 1.0.div(1000)
    private val tag: String = "AnalysisFacebook"

    override val mode: Int get() = 16

    override fun logAdRevenue(
        code: Int,
        platform: String?,
        placement: String?,
        revenue: Double,
        type: String,
        behavior: AnalyticsSource
    ) {
        if (accumulatedRevenue < 0.0) {
            accumulatedRevenue = cacheLazy.value.getDouble("revenue_accumulate")
        }
        // Revenue is collected until it reaches the minimum, then reported as one purchase and reset.
        accumulatedRevenue += revenue
        if (accumulatedRevenue >= minimumRevenue) {
            analytics?.let {
                val amount = BigDecimal(accumulatedRevenue)
                val currency = Currency.getInstance("USD")
                it.logPurchase(amount, currency)
            }
            accumulatedRevenue = 0.0
        }
        cacheLazy.value.putDouble("revenue_accumulate", accumulatedRevenue)
    }

    override fun logBundleEvent(code: Int, name: String, bundle: Bundle?, behavior: AnalyticsSource) {
        analytics?.let {
            it.logEvent(name, bundle)
        }
    }
}
