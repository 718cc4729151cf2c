/*
 * Starts MainActivity while the local server answers with errors and waits for the splash's Retry
 * text. It then turns the errors off and taps Retry; Home is recognised by the Animals category
 * text. The finally block turns failing off even when an assertion throws, because one server
 * object serves every test in the JVM.
 */
package app.splash

import app.remote.LocalServer
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** With the server failing the splash offers a retry, and a retry once it answers goes Home. */
@RunWith(RobolectricTestRunner::class)
class LaunchRetryTest {
    @Test
    fun failedLaunchRetriesIntoHome() {
        LocalServer.server.setFailing(true)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertTrue(Screen.runUntil(20_000) { "Retry" in Screen.texts(activity) })
            assertFalse("Animals" in Screen.texts(activity))
            LocalServer.server.setFailing(false)
            assertTrue(Screen.click(activity, "Retry"))
            assertTrue(Screen.runUntil(20_000) { "Animals" in Screen.texts(activity) && "Retry" !in Screen.texts(activity) })
        } finally {
            LocalServer.server.setFailing(false)
        }
    }
}
