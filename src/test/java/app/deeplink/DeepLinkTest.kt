package app.deeplink

import android.content.Intent
import android.net.Uri
import app.remote.LocalServer
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import start.Screen

/** An outside VIEW link resolves to MainActivity and opens its picture; an id the server lacks stays on Home, also after a known one. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @Test
    fun linkOpensItsPictureAndAnUnknownIdStaysHome() {
        LocalServer.server
        val context = RuntimeEnvironment.getApplication()
        fun launch(id: String): ActivityController<MainActivity> {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("demoapp://links.example?type=color&id=$id"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
            assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
            DeepLinkHandler.handled = false // each launch stands for a fresh start of the app
            return Robolectric.buildActivity(MainActivity::class.java, link).setup()
        }
        val unknown = launch("c999_99")
        assertTrue("texts: " + Screen.texts(unknown.get()), Screen.runUntil(30_000) { "Animals" in Screen.texts(unknown.get()) })
        Screen.run(3_000)
        assertTrue("Animals" in Screen.texts(unknown.get()))
        unknown.pause().stop().destroy()
        val knownController = launch("c101_01")
        val known = knownController.get()
        // Home is gone and the colouring page's group row shows the picture's numbered groups.
        val shown = Screen.runUntil(40_000) {
            val texts = Screen.texts(known)
            "Animals" !in texts && texts.count { it.toIntOrNull() != null } >= 2
        }
        assertTrue("texts: " + Screen.texts(known), shown)
        // An unknown id after a known one opens nothing, not the earlier link's picture.
        knownController.pause().stop().destroy()
        val again = launch("c999_99").get()
        assertTrue(Screen.runUntil(30_000) { "Animals" in Screen.texts(again) })
        Screen.run(3_000)
        assertTrue("texts: " + Screen.texts(again), "Animals" in Screen.texts(again))
    }
}
