/*
 * Drives l.b and l.c on a Robolectric ComponentActivity and checks the counters in AdStats. setUp
 * resets the counts, the stored display times, the purchase flag and MaxFullscreenStandIn.fill,
 * then dismisses both and runs the main looper so the work they post is done. Each test calls
 * activate and idles the main looper before it reads a counter; showInterstitial turns one
 * activate on l.b into the number of interstitials it added.
 */
package app.ads3

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import app.remoteconfig.RemoteConfig
import billing.ProductStore
import com.applovin.mediation.ads.MaxFullscreenStandIn
import com.moloco.sdk.internal.publisher.nativead.l
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import reward.AdCallbacks
import java.time.Duration

/** The ads job as MainActivity runs it: AdLifecycleObserver, the controllers in l, the MAX stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdsJobTest {
    private lateinit var activity: ActivityController<ComponentActivity>

    @Before
    fun setUp() {
        // Every AdStats field goes to -1, so no test reads numbers that another test left behind.
        AdStats.interstitialAdCount = -1
        AdStats.rewardAdsCount = -1
        AdStats.lastTimestamp = -1
        AdStats.startTimestamp = -1
        // The store outlives a test (a static lazy): start each test with no ad shown yet.
        AdStats.getPrefs().putLong("interstitial_display_time", 0L)
        AdStats.getPrefs().putLong("reward_ad_display_time", 0L)
        ProductStore.purchased = false
        MaxFullscreenStandIn.fill = true
        // f_2.a and f_2.b get the test application and the resumed activity before the observer is
        // added and anything is dismissed.
        f_2.a = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).create().resume()
        f_2.b = activity.get()
        val lifecycle = activity.get().lifecycle
        lifecycle.addObserver(AdLifecycleObserver(lifecycle))
        // As the splash does (AdLoadingJob), releasing the controllers loads their first ads.
        l.b!!.dismiss()
        l.c!!.dismiss()
        // Moves the looper clock one second ahead, so work posted with a delay of up to a second
        // runs, and then runs what is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idle()
    }

    @After
    fun tearDown() {
        // Takes the activity to destroyed and turns fill off, so other test classes start without
        // it.
        activity.pause().stop().destroy()
        MaxFullscreenStandIn.fill = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The result is 0 when a gate held the ad back and 1 when it was shown.
     */
    private fun showInterstitial(): Int {
        val before = AdStats.getInterstitialAdCount()
        l.b!!.activate("test")
        idle()
        return AdStats.getInterstitialAdCount() - before
    }

    @Test
    fun interstitialIsShownOnlyWhenItsGatesPass() {
        // With the safe level and time at Int.MAX_VALUE the user counts as new, which must block
        // the first show.
        RemoteConfig.interAdsInterval = 30
        RemoteConfig.newUserSafeLevel = Int.MAX_VALUE
        RemoteConfig.newUserSafeTime = Int.MAX_VALUE
        assertEquals("new user", 0, showInterstitial())

        RemoteConfig.newUserSafeTime = 0
        ProductStore.purchased = true
        assertEquals("purchased", 0, showInterstitial())

        ProductStore.purchased = false
        // With no gate left the ad shows once; a call right after it falls inside the interval of
        // 30.
        assertEquals(1, showInterstitial())
        // The close restarts the inter_ads_interval.
        assertEquals("within the interval", 0, showInterstitial())
        RemoteConfig.interAdsInterval = 0
        assertEquals(1, showInterstitial())
    }

    @Test
    fun rewardedVideoGivesItsRewardAndHoldsBackInterstitials() {
        var rewarded = false
        var closed = false
        val before = AdStats.getRewardAdsCount()
        // Replaces the rewarded callbacks, so the test sees whether the reward and the close were
        // reported.
        l.c!!.rewardedAd = object : AdCallbacks() {
            override fun reportCloseResult() { rewarded = true }
            override fun dismissAd() { closed = true }
        }
        l.c!!.activate("hint_popped")
        idle()
        assertTrue(rewarded && closed)
        assertEquals(before + 1, AdStats.getRewardAdsCount())

        // For 90 s after a rewarded ad no interstitial shows, whatever the interval.
        RemoteConfig.newUserSafeTime = 0
        // Clears the other gates, so a 0 here can only come from the hold-back after the rewarded
        // ad.
        RemoteConfig.interAdsInterval = 0
        assertEquals(0, showInterstitial())
    }
}
