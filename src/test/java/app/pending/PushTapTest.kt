package app.pending

import app.remote.LocalServer
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.Screen

/** A tapped push for a picture opens that picture's page once the splash has gone. */
@RunWith(RobolectricTestRunner::class)
class PushTapTest {
    @Test
    fun tappedPushOpensItsPicture() {
        LocalServer.server
        val context = RuntimeEnvironment.getApplication()
        // As the notification's content intent starts the app: the launch intent with the push's data.
        val tap = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .putExtra("action", "level").putExtra("detail", "c101_02")
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        // Home is gone and the colouring page's group row shows the picture's numbered groups.
        val shown = Screen.runUntil(40_000) {
            val texts = Screen.texts(activity)
            "Animals" !in texts && texts.count { it.toIntOrNull() != null } >= 2
        }
        assertTrue("texts: " + Screen.texts(activity), shown)
    }
}
