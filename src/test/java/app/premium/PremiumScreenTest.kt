package app.premium

import app.remote.LocalServer
import app.splash.ColorNavigator
import billing.ProductStore
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** The store entry (ColorNavigator.navigateToMain, as Settings' store row calls it) opens the premium page; choosing a plan and buying it leaves the user unpaid with no store. */
@RunWith(RobolectricTestRunner::class)
class PremiumScreenTest {
    @Test
    fun premiumPageShowsPlansAndBuyingStaysUnpaid() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.runUntil(20_000) { "Animals" in Screen.texts(activity) })
        ColorNavigator.navigateToMain()
        assertTrue(Screen.runUntil(10_000) { Screen.texts(activity).containsAll(listOf("Premium", "Weekly", "Monthly", "Yearly", "Continue")) })
        assertTrue(Screen.click(activity, "Yearly"))
        assertTrue(Screen.runUntil(5_000) { Screen.texts(activity).any { "per year" in it } })
        assertTrue(Screen.click(activity, "Continue"))
        Screen.run(1_000)
        assertFalse(ProductStore.subsActivated)
        assertFalse(ProductStore.purchased)
    }
}
