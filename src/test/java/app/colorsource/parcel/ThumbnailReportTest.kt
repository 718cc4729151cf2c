/*
 * Opens the Flowers category in the Library and checks that the shown-picture and load-time
 * reports are not repeated. The report helper's sets of reported categories and sent ids are
 * cleared, and the logged list is emptied, so only this run's events count. The list is read while
 * holding its own lock, because reporting may add to it from other threads.
 */
package app.colorsource.parcel

import app.remote.LocalServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** Showing a Library page reports each shown picture once (color_show) and the category's load time once. */
@RunWith(RobolectricTestRunner::class)
class ThumbnailReportTest {
    @Test
    fun libraryPageReportsShownPicturesAndLoadTime() {
        LocalServer.server
        // A fresh process: nothing reported yet.
        ColorReportHelper.reportedCategories.clear()
        ColorReportHelper.sentPaintIds.clear()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val events = FirebaseAnalytics.getInstance(activity).loggedEvents
        synchronized(events) { events.clear() }
        fun named(name: String) = synchronized(events) { events.filter { it.first == name }.map { it.second!! } }
        fun loadTimes() = named("library_category_load_time").filter { it.getString("sort") == "Flowers" }
        assertTrue(Screen.runUntil(30_000) { Screen.click(activity, "Flowers") })
        val reported = Screen.runUntil(30_000) { named("color_show").isNotEmpty() && loadTimes().isNotEmpty() }
        // On timeout, the failure message lists every event as its name, id and sort, to show what
        // was reported instead.
        assertTrue(synchronized(events) { events.map { it.first + it.second?.getString("id") + it.second?.getString("sort") } }.toString(), reported)
        // Three more seconds let any repeated reports arrive before duplicates are checked.
        Screen.run(3_000)
        val shown = named("color_show").map { it.getString("id") }
        // No id appears twice among the color_show events.
        assertEquals(shown.distinct(), shown)
        assertEquals(1, loadTimes().size)
    }
}
