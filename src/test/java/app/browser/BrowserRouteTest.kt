/*
 * Starts MainActivity under Robolectric, waits for Home, then opens the browser with a title and a
 * URL through ColorNavigator.shareContent. The test checks the on-screen texts, searches the view
 * tree for the WebView to read the URL it last loaded, and presses the element described as "Back"
 * through its semantics click action. Both waits stop after 10 s, and the text "Animals" marks
 * Home.
 */
package app.browser

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.remote.LocalServer
import app.splash.ColorNavigator
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Screen

/** The terms link opens the in-app browser over Home with its title and page; the arrow goes back. */
@RunWith(RobolectricTestRunner::class)
class BrowserRouteTest {
    @Test
    fun termsPageShowsTitleAndBackReturnsHome() {
        // The value is not used; reading it makes sure the server object exists before the
        // activity is built.
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        ColorNavigator.shareContent("Terms", "https://app.example/terms_of_services.html")
        // The title must be shown and the Home text gone, so the browser replaces Home on screen.
        assertTrue(Screen.runUntil(10_000) { "Terms" in Screen.texts(activity) && "Animals" !in Screen.texts(activity) })
        val webView = findWebView(activity.window.decorView)!!
        assertEquals("https://app.example/terms_of_services.html", shadowOf(webView).lastLoadedUrl)
        assertTrue(clickDescribed(activity.window.decorView, "Back"))
        assertTrue(Screen.runUntil(10_000) { "Animals" in Screen.texts(activity) && "Terms" !in Screen.texts(activity) })
    }

    /**
     * Depth-first: the view itself if it is a WebView, otherwise the first match among its
     * children in order, or null.
     */
    private fun findWebView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun clickDescribed(v: View, description: String): Boolean {
        // Returns the first node, in depth-first order, whose content description contains the
        // text and which has a click action.
        fun node(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
                n.config.getOrNull(SemanticsActions.OnClick) != null) n
            else n.children.firstNotNullOfOrNull(::node)
        // A Compose root with a match clicks it and returns true at once; without a match the
        // search goes on into its child views below.
        if (v is RootForTest) node(v.semanticsOwner.rootSemanticsNode)?.let { it.config[SemanticsActions.OnClick].action?.invoke(); return true }
        return v is ViewGroup && (0 until v.childCount).any { clickDescribed(v.getChildAt(it), description) }
    }
}
