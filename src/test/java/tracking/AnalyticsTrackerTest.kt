/*
 * Checks how AnalyticsTracker routes events to ThinkingData, Firebase, AppsFlyer and Facebook by
 * counting, per event name, the entries in the event list each of them exposes. Each sink has a
 * helper built on count, and every test gets its trackers from initializedTracker using the
 * Application stored in setUp. The tests cover which flag reaches which sinks, how once-only
 * sources drop repeats within and across trackers, and how Facebook batches small ad revenue while
 * AppsFlyer gets each amount.
 */
package tracking

import android.app.Application
import android.os.Bundle
import app.storage.AnalyticsLogger
import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import image.save.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        f_2.a = app
    }

    private fun thinkingData() = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(app, "", ""))
    private fun count(events: List<Pair<String, *>>, name: String) = synchronized(events) { events.count { it.first == name } }
    private fun firebase(name: String) = count(FirebaseAnalytics.getInstance(app).loggedEvents, name)
    private fun appsFlyer(name: String) = count(AppsFlyerLib.getInstance().loggedEvents, name)
    private fun thinking(name: String) = count(thinkingData().trackedEvents, name)
    private fun facebook(tracker: AnalyticsTracker, name: String) = count(tracker.facebookHandler!!.analytics!!.loggedEvents, name)

    private fun initializedTracker() = AnalyticsTracker().apply { initialize(app) }

    @Test
    fun broadcastReachesEverySinkAndAFlagOnlyItsOwn() {
        val tracker = initializedTracker()
        tracker.logBundleEvent(0, "fan_out", Bundle().apply { putInt("n", 1) }, AnalyticsSource.EveryTime)
        // Flag 0 goes to every sink, so all four counts are 1, in the order ThinkingData,
        // Firebase, AppsFlyer, Facebook.
        assertEquals(listOf(1, 1, 1, 1), listOf(thinking("fan_out"), firebase("fan_out"), appsFlyer("fan_out"), facebook(tracker, "fan_out")))

        // Flag 4 is Firebase only.
        tracker.logBundleEvent(4, "firebase_only", null, AnalyticsSource.EveryTime)
        assertEquals(listOf(0, 1, 0, 0), listOf(thinking("firebase_only"), firebase("firebase_only"), appsFlyer("firebase_only"), facebook(tracker, "firebase_only")))
    }

    @Test
    fun onceSourcesAreDeduplicatedPerTrackerAndPerInstall() {
        val first = initializedTracker()
        repeat(2) {
            first.logBundleEvent(0, "once_per_activity", null, AnalyticsSource.ActivityLifecycle)
            first.logBundleEvent(0, "once_per_install", null, AnalyticsSource.AppLifecycle)
            first.logBundleEvent(0, "every_time", null, AnalyticsSource.EveryTime)
        }
        // Two rounds give 1, 1 and 2: both once-only sources pass only their first call on one
        // tracker, while EveryTime passes both calls.
        assertEquals(listOf(1, 1, 2), listOf(firebase("once_per_activity"), firebase("once_per_install"), firebase("every_time")))

        // A new tracker (a new process) sends the activity event again, the install event never.
        val second = initializedTracker()
        second.logBundleEvent(0, "once_per_activity", null, AnalyticsSource.ActivityLifecycle)
        second.logBundleEvent(0, "once_per_install", null, AnalyticsSource.AppLifecycle)
        // The expected 2 and 1 show that the activity-level record belongs to each tracker, while
        // the install-level record outlasts it.
        assertEquals(listOf(2, 1), listOf(firebase("once_per_activity"), firebase("once_per_install")))
    }

    @Test
    fun facebookHoldsSmallRevenueUntilItReachesOneTenthOfACent() {
        // The stored running sum is zeroed first, so revenue kept from earlier logging cannot
        // bring the threshold forward.
        AnalyticsLogger(AppContextHolder.context, "facebook_record").putDouble("revenue_accumulate", 0.0)
        val tracker = initializedTracker()
        val appsFlyerBefore = appsFlyer("ad_revenue")
        val logger: AppEventsLogger = tracker.facebookHandler!!.analytics!!
        // Two amounts of 0.0004 sum to 0.0008, which is under 0.001, so Facebook gets nothing; the
        // third brings the sum to 0.0012, which is sent as one purchase of the whole sum.
        repeat(2) { tracker.logAdRevenue(0, null, "applovin", 0.0004, "BANNER", AnalyticsSource.EveryTime) }
        assertEquals(0, logger.purchases.size)
        tracker.logAdRevenue(0, null, "applovin", 0.0004, "BANNER", AnalyticsSource.EveryTime)
        assertEquals(1, logger.purchases.size)
        assertEquals(0.0012, logger.purchases[0].first.toDouble(), 1e-9)
        // The other sinks get each revenue as it comes.
        assertEquals(3, appsFlyer("ad_revenue") - appsFlyerBefore)
    }
}
