package app.navigation

import app.remote.LocalServer
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** Opening a picture whose page is not in the build yet leaves Home as it is, without a crash. */
@RunWith(RobolectricTestRunner::class)
class OpenPictureTest {
    @Test
    fun unknownRouteIsDropped() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.runUntil(20_000) { "Animals" in Screen.texts(activity) })
        app.splash.ColorNavigator.navigate("coloring")
        Screen.run(1000)
        assertTrue("Animals" in Screen.texts(activity))
    }
}
