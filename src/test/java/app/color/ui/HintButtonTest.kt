/*
 * Opens a picture in MainActivity with MaxFullscreenStandIn.fill on, then finds the hint badge by
 * its text among all unmerged semantics nodes of every Compose root in the view tree. touchHint
 * sends that root view a down and then an up event at the badge's centre, 100 ms apart. The first
 * touch must use one hint. After both hint counters are set to 0 and the group labelled 2 is
 * clicked, a second touch must leave the total above zero.
 */
package app.color.ui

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
import com.applovin.mediation.ads.MaxFullscreenStandIn
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import com.melnelia.faircolor.main.MainActivity
import com.melnelia.faircolor.model.LibraryData
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/**
 * The top bar's hint button: with hints left a touch uses one; with none left it runs the rewarded
 * ad, whose reward gives hints back.
 */
@RunWith(RobolectricTestRunner::class)
class HintButtonTest {
    @After
    fun tearDown() {
        // Fill goes back off, so later test classes start without it.
        MaxFullscreenStandIn.fill = false
    }

    @Test
    fun hintButtonUsesHintOrRunsRewardedAd() {
        MaxFullscreenStandIn.fill = true
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        val id = "c103_01"
        val bean = ColorBean(paintId = id, zipUrl = LocalServer.server.baseUrl() + "files/$id.zip")
        ColorNavigator.openColorDetail(ColorSourceData("Library", 0), LibraryData(id, bean, ColorAttributeEntity(id)), false)
        // Waits until the Home text is gone and at least two number labels show, then runs another
        // 1.5 s before the badge is looked up.
        assertTrue(Screen.runUntil(30_000) { Screen.texts(activity).let { t -> "Animals" !in t && t.count { it.toIntOrNull() != null } >= 2 } })
        Screen.run(1_500)

        // The hint button's badge shows the hints left; it is the topmost element with that text.
        val hints = HintCounter.getTotalHints()
        // Other numeric labels may carry the same text; minBy on the top bound keeps the highest
        // one on screen.
        val (root, badge) = nodes(activity.window.decorView).filter { (_, n) ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "$hints" } == true
        }.minBy { it.second.boundsInRoot.top }
        // The centre in root coordinates, which the touch events use as coordinates in the root
        // view.
        val c = badge.boundsInRoot.center
        // Both events share the down time t and are 100 ms of looper time apart, so they make a
        // single tap.
        val touchHint = {
            val t = SystemClock.uptimeMillis()
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
            Screen.run(100)
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, c.x, c.y, 0))
        }
        touchHint()
        // Exactly one hint is used: a total of 3 must become 2.
        assertTrue(Screen.runUntil(15_000) { HintCounter.getTotalHints() == hints - 1 })

        // None left: another group is chosen, and the button runs the rewarded ad.
        HintCounter.freeHints = 0
        HintCounter.payedHints = 0
        // Clicks the element with the text 2 to choose another group, then runs 600 ms before the
        // touch.
        assertTrue(Screen.click(activity, "2"))
        Screen.run(600)
        touchHint()
        // With fill on, the rewarded ad runs and its reward raises the total above zero.
        assertTrue(Screen.runUntil(10_000) { HintCounter.getTotalHints() > 0 })
    }

    /**
     * Collects every unmerged semantics node under each Compose root, paired with that root view,
     * while it walks the child views depth-first.
     */
    private fun nodes(v: View): List<Pair<View, SemanticsNode>> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        val own = if (v is RootForTest) all(v.semanticsOwner.unmergedRootSemanticsNode).map { v to it } else emptyList()
        return own + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { nodes(g.getChildAt(it)) } } ?: emptyList())
    }
}
