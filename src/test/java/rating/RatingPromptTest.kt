package rating

import android.app.Activity
import android.graphics.Color
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.color.ui.ColorCacheHolder
import app.color.ui.ColorStateAction
import app.color.ui.PaintViewModel
import app.remote.LocalServer
import app.remoteconfig.RemoteConfig
import app.splash.ColorNavigator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonParser
import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import com.melnelia.faircolor.main.MainActivity
import com.melnelia.faircolor.model.LibraryData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import paintstate.PageStatus
import start.Screen

/** The rating prompt after the remote count of finished pictures; five stars request the in-app review. */
@RunWith(RobolectricTestRunner::class)
class RatingPromptTest {
    @Test
    fun fourthFinishedPictureShowsPromptAndFiveStarsRequestReview(): Unit = with(Prompt) {
        val activity = start()
        // The server's remote values say review_open and review_first_count 4.
        for (n in 1..3) {
            val data = colour(activity, n)
            val shown = Screen.runUntil(30_000) { finished(activity) }
            assertTrue("finished page #$n: ${Screen.texts(activity)}", shown)
            // The finished page loads its picture into the shared cache before the next one opens.
            assertTrue(Screen.runUntil(15_000) { ColorCacheHolder.cache.detailData !== data })
            assertFalse(title in Screen.texts(activity))
        }
        colour(activity, 4)
        assertTrue(Screen.runUntil(15_000) { title in Screen.texts(activity) })
        // The finished page waits while the prompt is open.
        Screen.run(3_000)
        assertTrue(title in Screen.texts(activity))
        Screen.touch(activity, buttons(activity)[5])
        assertTrue(Screen.runUntil(15_000) { title !in Screen.texts(activity) })
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg })
        assertEquals(0, ratingEvents(activity).size)
        assertTrue(Screen.runUntil(10_000) { finished(activity) })
    }
}

/** A lower grade is logged (each test class runs in a fresh JVM: the app's singletons keep their first Application). */
@RunWith(RobolectricTestRunner::class)
class RatingChoicesTest {
    @Test
    fun lowerGradeIsLogged(): Unit = with(Prompt) {
        val activity = start()
        RemoteConfig.applyRemoteValues(JsonParser.parseString("""{"review_first_count": 1}""").asJsonObject)
        colour(activity, 1)
        assertTrue(Screen.runUntil(15_000) { title in Screen.texts(activity) })
        Screen.run(1_000)
        Screen.touch(activity, buttons(activity)[3])
        assertTrue(Screen.runUntil(15_000) { ratingEvents(activity).isNotEmpty() })
        assertEquals(listOf(3 to "click"), ratingEvents(activity))
        assertTrue(Screen.runUntil(30_000) { finished(activity) })
    }
}

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private object Prompt {
    const val title = "Do you enjoy colouring? Rate us!"

    fun start(): Activity {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        return activity
    }

    /** Whether the finished page shows (its label counts the finished pictures the database holds). */
    fun finished(activity: Activity) = Screen.texts(activity).any { it.startsWith("Completed picture #") }

    /** Opens picture [n] of the Library and fills every region as the canvas reports its taps; returns its data. */
    fun colour(activity: Activity, n: Int): Any {
        val id = "c101_0$n"
        val bean = ColorBean(paintId = id, zipUrl = LocalServer.server.baseUrl() + "files/$id.zip")
        ColorNavigator.openColorDetail(ColorSourceData("Library", 0), LibraryData(id, bean, ColorAttributeEntity(id)), false)
        var view: ColorView? = null
        val loaded = Screen.runUntil(30_000) {
            view = Screen.find(activity.window.decorView, ColorView::class.java)
            val vm = (view?.listener as? ColorStateAction)?.owner as? PaintViewModel
            vm?.colorDetail?.paintId == id && vm.flow.value.pageStatus == PageStatus.LoadSuccess && vm.colorCache.isCurrent(id)
        }
        assertTrue("picture $id loaded", loaded)
        val vm = (view!!.listener as ColorStateAction).owner as PaintViewModel
        val data = vm.colorCache.detailData!!
        val groups = data.groupList
        for (g in 0 until groups.size()) {
            val group = groups.valueAt(g)
            for (region in group.regionList) view!!.listener!!.onRegionRegistered(Color.rgb(group.groupIndex, region / 256, region % 256), 1, 1)
        }
        return data
    }

    fun root(activity: Activity): RootForTest = Screen.find(activity.window.decorView, RootForTest::class.java)!!

    /** The prompt's buttons in layout order: close, then stars 1 to 5. */
    fun buttons(activity: Activity): List<SemanticsNode> {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }) n
            else n.children.firstNotNullOfOrNull(::find)
        val prompt = find(root(activity).semanticsOwner.unmergedRootSemanticsNode)!!
        return prompt.children.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.also { assertEquals(6, it.size) }
    }

    /** The rating popup's events: grade and button. */
    fun ratingEvents(activity: Activity) = synchronized(FirebaseAnalytics.getInstance(activity).loggedEvents) {
        FirebaseAnalytics.getInstance(activity).loggedEvents.filter { it.first == "assistance_rating_popup" }
            .map { it.second!!.getInt("grade_assignment") to it.second!!.getString("button_interaction") }
    }
}
