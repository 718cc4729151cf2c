/*
 * Drives the premium page from Settings' Store row in the running MainActivity and checks that
 * cancelled purchase flows leave the user unpaid. The page's prices come from the billing client.
 * Each launched flow is seen only through the log lines under the BillingClient tag, which must
 * name the product and contain "cancelled". The paid hint count is read before any buying tap, so
 * the last check compares it unchanged.
 */
package app.premium

import app.color.ui.HintCounter
import app.remote.LocalServer
import app.splash.ColorNavigator
import billing.ProductStore
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import start.Screen

/** Settings' Store row opens the premium page with the billing stand-in's prices; buying a plan or a hint pack launches the purchase flow, the user cancels it, and stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class PremiumScreenTest {
    @Test
    fun premiumPageShowsStorePricesAndCancelledBuyingStaysUnpaid() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        ColorNavigator.navigateToSettings()
        Screen.run(1_000) // taps within 500 ms of the last navigation are dropped (ClickThrottle)
        assertTrue(Screen.runUntil(10_000) { Screen.click(activity, "Store") })
        val shown = Screen.runUntil(10_000) { Screen.texts(activity).containsAll(listOf("Premium", "Weekly", "€5.49", "Continue", "€1.09", "€6.49")) }
        assertTrue("texts: " + Screen.texts(activity), shown)
        val hints = HintCounter.getPayedHints()
        // A lambda rather than a list, so each poll rereads the log and sees flow lines added
        // since the previous poll.
        val flows = { ShadowLog.getLogsForTag("BillingClient").map { it.msg } }
        assertTrue(Screen.click(activity, "Yearly"))
        assertTrue(Screen.runUntil(15_000) { Screen.texts(activity).any { "€54.99" in it && "per year" in it } })
        assertTrue(Screen.click(activity, "Continue"))
        assertTrue(Screen.runUntil(15_000) { flows().any { "fairytale-sub-year" in it && "cancelled" in it } })
        assertTrue(Screen.click(activity, "€1.09"))
        assertTrue(Screen.runUntil(15_000) { flows().any { "fairytale_10_hint" in it && "cancelled" in it } })
        // Leaves half a second for any late purchase callback to run before the unpaid state is
        // asserted.
        Screen.run(500)
        assertFalse(ProductStore.subsActivated)
        assertFalse(ProductStore.purchased)
        assertEquals(hints, HintCounter.getPayedHints())
    }
}
