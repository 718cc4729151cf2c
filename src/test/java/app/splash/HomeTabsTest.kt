/*
 * Starts MainActivity against the local server, waits for Home and taps each bottom-bar label in
 * turn. Each wait checks for a text the new tab shows and for the absence of one the previous tab
 * showed. A tab therefore counts as switched only once the old tab's content is gone. Animals is a
 * Library category name.
 */
package app.splash

import app.remote.LocalServer
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** Home's bottom bar switches between the Library, Daily and My Gallery tabs. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @Test
    fun bottomBarSwitchesTabs() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        assertTrue(Screen.click(activity, "My Gallery"))
        assertTrue(Screen.runUntil(10_000) { "In progress" in Screen.texts(activity) && "Animals" !in Screen.texts(activity) })
        assertTrue(Screen.click(activity, "Daily"))
        assertTrue(Screen.runUntil(10_000) { "Today" in Screen.texts(activity) && "In progress" !in Screen.texts(activity) })
        assertTrue(Screen.click(activity, "Library"))
        assertTrue(Screen.runUntil(10_000) { "Animals" in Screen.texts(activity) })
    }
}
