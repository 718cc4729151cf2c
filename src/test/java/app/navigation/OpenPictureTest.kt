package app.navigation

import app.remote.LocalServer
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** A touch on a Library card after the splash opens its unfinished picture: the colouring page with its colour groups. */
@RunWith(RobolectricTestRunner::class)
class OpenPictureTest {
    @Test
    fun libraryPictureOpensColouringPage() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        // The first card of the page shown: the cards are the wide clickables without text.
        fun cards() = Screen.clickablesWithoutText(activity).filter { it.size.width > activity.window.decorView.width / 4 }
        assertTrue(Screen.runUntil(30_000) { cards().isNotEmpty() })
        Screen.touch(activity, cards().first())
        // Home is gone and the colouring page's group row shows the picture's numbered groups.
        val shown = Screen.runUntil(30_000) {
            val texts = Screen.texts(activity)
            "Animals" !in texts && texts.count { it.toIntOrNull() != null } >= 2
        }
        assertTrue("texts: " + Screen.texts(activity), shown)
    }
}
