package app.tasks

import ad.listeners.BannerAdListener
import android.view.ViewGroup
import androidx.core.view.children
import app.ads3.AdStats
import app.remote.LocalServer
import app.splash.ColorNavigator
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxFullscreenStandIn
import com.google.firebase.analytics.FirebaseAnalytics
import com.melnelia.ads.overseas.applovin.BannerContainer.RealAdsContainer
import com.melnelia.faircolor.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/**
 * From the start Home lays the MAX banner over its content; a filled banner's display and revenue
 * are reported; leaving Home takes it off and stops its refresh.
 */
@RunWith(RobolectricTestRunner::class)
class HomeBannerTest {
    @After
    fun noFill() { MaxFullscreenStandIn.fill = false }

    @Test
    fun homeShowsTheBannerAndReportsItsDisplayAndRevenue() {
        LocalServer.server
        MaxFullscreenStandIn.fill = true
        // Banner revenue is reported in batches of 10: this banner's is the 10th.
        AdStats.cachedCount = 9
        AdStats.scoreRatio = 0.0
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val events = FirebaseAnalytics.getInstance(activity).loggedEvents
        fun event(name: String) = synchronized(events) { events.lastOrNull { it.first == name }?.second }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val container = { content.children.filterIsInstance<RealAdsContainer>().firstOrNull() }
        assertTrue(Screen.runUntil(20_000) { container() != null && event("ad_impression") != null })
        val adView = container()!!.getChildAt(0) as MaxAdView
        Screen.run(1_000)
        assertTrue(adView.isShown && adView.autoRefresh)
        // The start reports and zeroes the banner counters before the banner shows.
        assertEquals(1, AdStats.getBannerDisplaySuccessCount())
        assertEquals("BANNER", event("ad_impression")!!.getString(FirebaseAnalytics.Param.AD_PLATFORM))

        ColorNavigator.navigateToSettings()
        assertTrue(Screen.runUntil(10_000) { container() == null })
        assertFalse(adView.autoRefresh)
        assertNull(BannerAdListener.bannerConfig)

        // Back on Home the banner comes again; leaving before its 500 ms delay keeps it off.
        Screen.run(500)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screen.runUntil(10_000) { container() != null })
        ColorNavigator.navigateToSettings()
        assertTrue(Screen.runUntil(10_000) { container() == null })
        Screen.run(1_000)
        assertFalse(adView.isShown || adView.autoRefresh)
        controller.pause().stop().destroy()
    }
}
