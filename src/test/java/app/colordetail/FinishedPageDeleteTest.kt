/*
 * Drives the finished page's delete flow end to end under Robolectric. A work saved at 100 % is
 * opened the way My Gallery opens it, then the top bar's Delete icon is tapped, then the Delete
 * button in the dialog that follows. The local click helper walks the view tree and asks each
 * Compose root for its semantics tree. It then invokes the OnClick action of the first matching
 * node, so no real touch is dispatched. Success means Home shows again and the stored attribute
 * reads 0 progress.
 */
package app.colordetail

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.Screen

/** Deleting a finished work (top bar, then the dialog's button) resets its progress and goes back to Home. */
@RunWith(RobolectricTestRunner::class)
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class FinishedPageDeleteTest {
    @Test
    fun deleteResetsTheWorkAndGoesBack() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        val work = MyGalleryData("done2", ColorBean(paintId = "done2"), ColorRepository.getOrCreateAttribute("done2"))
        // Stores 100 % progress first, so opening the work lands on the finished page rather than
        // the colouring page.
        runBlocking { SaveColorProgressAction(work, 100)() }
        ColorNavigator.openColorDetail(ColorSourceData("my_gallery"), work, false)
        assertTrue(Screen.runUntil(10_000) { "Completed picture #1" in Screen.texts(activity) })

        // The icon is matched by content description, since it has no text; nodes without that
        // property are skipped before the lookup, because reading an absent key from a semantics
        // config throws.
        assertTrue(click(activity.window.decorView) { SemanticsProperties.ContentDescription in it.config && "Delete" in it.config[SemanticsProperties.ContentDescription] })
        assertTrue(Screen.runUntil(15_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The dialog has its own window, so its decor view is searched apart from the activity's.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // Retried inside runUntil, because the dialog's Compose content may not be composed yet
        // when the dialog first shows.
        assertTrue(Screen.runUntil(15_000) { click(dialog) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Delete" } == true } })

        assertTrue(Screen.runUntil(10_000) { "Animals" in Screen.texts(activity) && "Completed picture #1" !in Screen.texts(activity) })
        assertEquals(0, ColorRepository.getOrCreateAttribute("done2").progress)
    }

    /** Taps the first clickable node under [root] that [match] accepts. */
    private fun click(root: View, match: (SemanticsNode) -> Boolean): Boolean {
        // Depth-first: a node is taken only if it both matches and carries OnClick; otherwise its
        // children are searched in order and the first hit wins.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (match(n) && SemanticsActions.OnClick in n.config) n else n.children.firstNotNullOfOrNull(::find)
        fun view(v: View): SemanticsNode? {
            if (v is RootForTest) {
                // Brings the root's measure and layout up to date, so its semantics tree reflects
                // the current composition.
                v.measureAndLayoutForTest()
                find(v.semanticsOwner.rootSemanticsNode)?.let { return it }
            }
            // Plain containers are recursed into child by child, so Compose roots nested anywhere
            // in the hierarchy are found.
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))?.let { return it }
            return null
        }
        val node = view(root) ?: return false
        // Calls the click lambda directly; a null action does nothing, yet the helper still
        // reports a click.
        node.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }
}
