package app.splash

import app.remote.LocalServer
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** From the start the splash loads the init data from the server and goes Home. */
@RunWith(RobolectricTestRunner::class)
class LaunchToHomeTest {
    @Test
    fun launchGoesHomeWithTheServersCategories() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.runUntil(20_000) { Screen.texts(activity).containsAll(listOf("Library", "Animals", "Flowers")) })
    }
}
