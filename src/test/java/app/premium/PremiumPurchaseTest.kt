package app.premium

import app.color.ui.HintCounter
import app.remote.LocalServer
import app.splash.ColorNavigator
import billing.ProductStore
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** Purchases that the test itself adds to the billing stand-in are found when the Store page opens: the subscription turns premium on, the hint pack is credited. */
@RunWith(RobolectricTestRunner::class)
class PremiumPurchaseTest {
    @Test
    fun addedPurchasesTurnPremiumOnAndCreditHints() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        val hints = HintCounter.getPayedHints()
        BillingClient.purchases += listOf(Purchase("subs", "fairytale_sub"), Purchase("inapp", "fairytale_100_hint"))
        ColorNavigator.navigateToSettings()
        Screen.run(1_000) // taps within 500 ms of the last navigation are dropped (ClickThrottle)
        assertTrue(Screen.runUntil(10_000) { Screen.click(activity, "Store") })
        assertTrue(Screen.runUntil(10_000) { ProductStore.purchased && ProductStore.subsActivated })
        assertTrue(Screen.runUntil(15_000) { HintCounter.storage.value.getInt("color_payed_hints", 0) == hints + 100 })
        assertTrue(BillingClient.purchases.single().isAcknowledged)
    }
}
