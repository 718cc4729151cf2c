/*
 * Opens the debug route over Home in MainActivity and checks that the second label shows only
 * after the first label is clicked, waiting up to 15 s.
 */
package app.cachedebug

import app.remote.LocalServer
import app.splash.ColorNavigator
import app.splash.DebugRoute
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** The debug route shows the debug page; its switch turns tracing on, which shows the cache stats. */
@RunWith(RobolectricTestRunner::class)
class DebugRouteTest {
    @Test
    fun debugPageTurnsOnCacheStats() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        ColorNavigator.navigate(DebugRoute.DEBUG.route)
        assertTrue(Screen.runUntil(10_000) { "缓存统计" in Screen.texts(activity) })
        // The second label must be absent before the click, so its appearance afterwards comes
        // from the click.
        assertTrue("缓存大小每3秒刷新一次" !in Screen.texts(activity))
        assertTrue(Screen.click(activity, "缓存统计"))
        assertTrue(Screen.runUntil(15_000) { "缓存大小每3秒刷新一次" in Screen.texts(activity) })
    }
}
