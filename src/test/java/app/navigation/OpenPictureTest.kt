package app.navigation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.remote.LocalServer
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
        assertTrue(tapFirstCard(activity))
        // Home is gone and the group row shows the picture's numbered colour groups.
        assertTrue(Screen.runUntil(30_000) {
            val texts = Screen.texts(activity)
            "Animals" !in texts && texts.count { it.toIntOrNull() != null } >= 2
        })
    }

    /** Taps the largest clickable element without text: a picture card of the grid. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun tapFirstCard(activity: Activity): Boolean {
        val cards = mutableListOf<SemanticsNode>()
        fun hasText(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text) != null || n.children.any(::hasText)
        fun node(n: SemanticsNode) {
            if (n.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(n)) cards += n
            n.children.forEach(::node)
        }
        fun view(v: View) {
            if (v is RootForTest) {
                v.measureAndLayoutForTest()
                node(v.semanticsOwner.rootSemanticsNode)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
        }
        view(activity.window.decorView)
        val card = cards.maxByOrNull { it.size.width.toLong() * it.size.height } ?: return false
        card.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }
}
