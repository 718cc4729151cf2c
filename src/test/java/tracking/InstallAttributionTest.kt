package tracking

import app.colorsource.parcel.AppPreferences
import app.remote.LocalServer
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** From the start AppsFlyer's answer for an organic install leaves the af_user_id property and the organic flag. */
@RunWith(RobolectricTestRunner::class)
class InstallAttributionTest {
    @Test
    fun organicInstallIsStored() {
        LocalServer.server
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(Screen.runUntil(15_000) { AppPreferences.kv.getString("af_user_id", null) != null })
        assertTrue(AppPreferences.kv.getBoolean("organic_from_af"))
    }
}
