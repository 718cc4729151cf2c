/*
 * Checks the duration and activity-time events that the lifecycle observers send to Firebase
 * Analytics, reading them back from its loggedEvents list. Each test calls onResume and onPause by
 * hand with a bare lifecycle owner. Between the two calls it back-dates the start times the
 * observers read, so the measured durations are known without waiting. Events already in the list
 * are counted first and left out, since earlier runs may have logged some.
 */
package app.colorsource.parcel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.tracking.DeepLinkAdTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tracking.AnalyticsFacade
import watermark.WatermarkAlignment

@RunWith(RobolectricTestRunner::class)
class SessionStatsTest {
    private lateinit var app: Application
    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread check, so this registry can be built anywhere; the
        // observers only receive it as their owner.
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        f_2.a = app
        // Firebase is the sink these tests read; the other sinks stay unset.
        AnalyticsFacade.getTracker().deepLinkHandler = DeepLinkAdTracker().apply { application = app }
    }

    /**
     * Parameter bundles of every logged event with that name, in logged order; each must have
     * parameters.
     */
    private fun events(name: String): List<Bundle> = FirebaseAnalytics.getInstance(app).loggedEvents
        .filter { it.first == name }.map { it.second!! }

    @Test
    fun timeInFrontAndTimeAwayAreReportedAsDurationStat() {
        val observer = AppLifecycleObserver(0)
        val before = events("duration_stat").size
        observer.onResume(owner)
        // Back-dated after onResume, so the pause that follows measures about 60 000 ms; the
        // assertions allow up to 5 s of slack.
        AdSessionStats.foregroundStartTime = System.currentTimeMillis() - 60_000L
        observer.onPause(owner)

        // The time away is back-dated to 30 s, and an ad id and type are attached, so the next
        // resume and pause have a leave span to report.
        AdSessionStats.backgroundStartTime = System.currentTimeMillis() - 30_000L
        AdSessionStats.adId = "ad-1"
        AdSessionStats.adType = "INTER"
        observer.onResume(owner)
        observer.onPause(owner)

        // Only this test's events: the first is the 60 s enter span, and the second is the 30 s
        // leave span carrying the ad.
        val reported = events("duration_stat").drop(before)
        val enter = reported[0]
        val leave = reported[1]
        assertEquals(AdSessionStats.STATUS_ENTER, enter.getInt("status"))
        assertTrue(enter.getLong("act_time") in 60_000L until 65_000L)
        assertEquals(AdSessionStats.STATUS_LEAVE, leave.getInt("status"))
        assertTrue(leave.getLong("act_time") in 30_000L until 35_000L)
        assertEquals("ad-1", leave.getString("ad_id"))
        // The ad is attached to one leave event only.
        assertEquals("", AdSessionStats.adId)
    }

    @Test
    fun activityTimeIsSentFromSixSecondsAndCappedAtTwoHours() {
        val observer = ActivityTimeObserver()
        val before = events("activity_time").size
        observer.onResume(owner)
        // Only 5 s in front, under the six-second floor, so this pause sends nothing.
        WatermarkAlignment.activityStartTime = System.currentTimeMillis() - 5_000L
        observer.onPause(owner)
        assertEquals(before, events("activity_time").size)

        observer.onResume(owner)
        // Three hours back, so the reported time_duration is capped at 7200, which is two hours in
        // seconds.
        WatermarkAlignment.activityStartTime = System.currentTimeMillis() - 3 * 60 * 60 * 1000L
        observer.onPause(owner)
        assertEquals(7200L, events("activity_time").last().getLong("time_duration"))
    }
}
