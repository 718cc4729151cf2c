package app.navigation

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.remote.LocalServer
import app.splash.ColorNavigator
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** Tapping an unfinished Library picture opens the colouring page, which shows its colour groups. */
@RunWith(RobolectricTestRunner::class)
class OpenPictureTest {
    @Test
    fun libraryPictureOpensColouringPage() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.runUntil(20_000) { "Animals" in Screen.texts(activity) })
        // The grid shows a spinner first; the first card is tapped once there is one, again until
        // its click has chosen the picture (a tap can land before the card takes touches).
        assertTrue(Screen.runUntil(60_000) { tapFirstCard(activity); Screen.run(500); ColorNavigator.selectedColor != null })
        // Home is gone and the colouring page's group row shows the picture's numbered groups.
        val shown = Screen.runUntil(60_000) {
            val texts = Screen.texts(activity)
            "Animals" !in texts && texts.count { it.toIntOrNull() != null } >= 2
        }
        assertTrue("texts: " + Screen.texts(activity), shown)
    }

    /**
     * Taps the middle of the largest item without text in the innermost lists: a picture card of the
     * Library grid (its tap is a pointer gesture, so it is sent as a touch). False while there is none.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun tapFirstCard(activity: Activity): Boolean {
        var best: Pair<View, SemanticsNode>? = null
        fun hasText(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text) != null || n.children.any(::hasText)
        fun area(n: SemanticsNode) = n.size.width.toLong() * n.size.height
        fun isList(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.CollectionInfo) != null
        fun hasList(n: SemanticsNode): Boolean = isList(n) || n.children.any(::hasList)
        fun node(root: View, n: SemanticsNode) {
            // Only the innermost lists: the grid, not the pager of categories around it.
            if (isList(n) && n.children.none(::hasList)) {
                n.children.filter { !hasText(it) && it.size.width > root.width / 4 }.forEach {
                    if (best == null || area(it) > area(best!!.second)) best = root to it
                }
            }
            n.children.forEach { node(root, it) }
        }
        fun view(v: View) {
            if (v is RootForTest) {
                v.measureAndLayoutForTest()
                node(v, v.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
        }
        view(activity.window.decorView)
        val (root, card) = best ?: return false
        val centre = card.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
        Screen.run(100)
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, centre.x, centre.y, 0))
        return true
    }
}
