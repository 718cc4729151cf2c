/*
 * Checks that RevenueReporter adds each ad revenue to running totals kept in AdPrefs, one total
 * per rule key, and that it resets a total once the total reaches that rule's threshold.
 */
package app.revenue

import android.app.Application
import app.ads3.AdPrefs
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class RevenueReporterTest {
    /**
     * Reads the stored double under the prefs key that AdPrefs derives from a rule name.
     */
    private fun total(key: String) = AdPrefs.prefs().getDouble(AdPrefs.revenueKey(key))

    @Test
    fun revenueAccumulatesUntilARuleThresholdIsReached() {
        f_2.a = RuntimeEnvironment.getApplication()
        // Totals live in a store that may outlive other tests: start from none.
        for (key in listOf("ad_revenue_001", "ad_revenue_005")) AdPrefs.prefs().putDouble(AdPrefs.revenueKey(key), 0.0)
        RevenueReporter.reportRevenue("net", "INTER", 0.004)
        RevenueReporter.reportRevenue("net", "INTER", 0.004)
        // Two reports of 0.004 make 0.008, still below ad_revenue_001's 0.01, so the total is
        // kept. The 1e-9 delta absorbs floating-point error.
        assertEquals(0.008, total("ad_revenue_001"), 1e-9)

        // 0.012 reaches ad_revenue_001 (0.01): reported, and its total starts again.
        RevenueReporter.reportRevenue("net", "INTER", 0.004)
        assertEquals(0.0, total("ad_revenue_001"), 1e-9)
        assertEquals(0.012, total("ad_revenue_005"), 1e-9)
    }
}
