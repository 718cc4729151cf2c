/*
 * Opens a work saved at 100 % the way My Gallery does, and checks that the finished page appears
 * with its completion title, its piece-count line and three icon buttons. Visible text comes from
 * the shared Screen helper. The icons carry no text, so they are found by collecting every content
 * description from the unmerged semantics trees of all Compose roots in the window.
 */
package app.colordetail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.colorcache.ColorRepository
import app.colorcache.SaveColorProgressAction
import app.remote.LocalServer
import app.splash.ColorNavigator
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.main.MainActivity
import com.melnelia.faircolor.model.MyGalleryData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** A work saved at 100 % opens on the finished page, with its summary and its share/save/replay buttons. */
@RunWith(RobolectricTestRunner::class)
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class FinishedPageTest {
    @Test
    fun finishedWorkOpensFinishedPage() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        // Saved as the colouring page saves a finished work, then opened as My Gallery opens it.
        val work = MyGalleryData("done1", ColorBean(paintId = "done1"), ColorRepository.getOrCreateAttribute("done1"))
        // Runs the save action and waits for it, so the database holds 100 % before the page is
        // opened.
        runBlocking { SaveColorProgressAction(work, 100)() }
        ColorNavigator.openColorDetail(ColorSourceData("my_gallery"), work, false)
        // Waiting up to ten seconds for the title also gates the checks below on the page having
        // loaded.
        assertTrue(Screen.runUntil(10_000) { "Completed picture #1" in Screen.texts(activity) })
        // Matched by prefix, since the line goes on with the count itself.
        assertTrue(Screen.texts(activity).any { it.startsWith("Number of pieces") })
        assertTrue(descriptions(activity).containsAll(listOf("Share", "Save", "Replay")))
    }

    /** The content descriptions on screen (the finished page's buttons are icons). */
    private fun descriptions(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
            n.children.forEach(::node)
        }
        fun view(v: View) {
            // The unmerged tree is read so that descriptions of icons inside a merged clickable
            // parent still appear as separate entries.
            if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            // Recurses into every child, so every nested Compose root is read; duplicates stay in
            // the list, which containsAll tolerates.
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
        }
        view(activity.window.decorView)
        return out
    }
}
