package app.splash

import app.remote.LocalServer
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** From the start: the splash loads the init data and goes Home; a failed load offers a retry. */
@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun launchGoesHomeWithTheServersCategories() {
        LocalServer.server
        val activity = start()
        assertTrue(Screen.runUntil(20_000) { Screen.texts(activity).containsAll(listOf("Library", "Animals", "Flowers")) })
    }

    @Test
    fun failedLaunchRetriesIntoHome() {
        LocalServer.server.setFailing(true)
        try {
            val activity = start()
            assertTrue(Screen.runUntil(20_000) { "Retry" in Screen.texts(activity) })
            assertTrue("Animals" !in Screen.texts(activity))
            LocalServer.server.setFailing(false)
            assertTrue(Screen.click(activity, "Retry"))
            assertTrue(Screen.runUntil(20_000) { Screen.texts(activity).containsAll(listOf("Library", "Animals")) })
        } finally {
            LocalServer.server.setFailing(false)
        }
    }

    @Test
    fun bottomBarSwitchesTabs() {
        LocalServer.server
        val activity = start()
        assertTrue(Screen.runUntil(20_000) { "Animals" in Screen.texts(activity) })
        assertTrue(Screen.click(activity, "Daily"))
        assertTrue(Screen.runUntil(10_000) { "Today" in Screen.texts(activity) && "Animals" !in Screen.texts(activity) })
        assertTrue(Screen.click(activity, "My Gallery"))
        assertTrue(Screen.runUntil(10_000) { "In progress" in Screen.texts(activity) })
    }
}
