package app.color.ui

import android.os.SystemClock
import android.view.MotionEvent
import app.remote.LocalServer
import app.splash.ColorNavigator
import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import com.melnelia.faircolor.main.MainActivity
import com.melnelia.faircolor.model.LibraryData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.Screen

/**
 * A Library picture coloured by a tap on its canvas is left with Back and Exit for Home; reopened,
 * it is loaded from its saved files with the progress made. Graphics as the start command runs them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LeavePictureTest {
    @Test
    fun exitReturnsHomeAndReopeningShowsSavedProgress() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        val id = "c102_01"
        // As a Library card opens it (OpenPictureTest): each time a fresh card with no progress known.
        val open = {
            val bean = ColorBean(paintId = id, zipUrl = LocalServer.server.baseUrl() + "files/$id.zip")
            ColorNavigator.openColorDetail(ColorSourceData("Library", 0), LibraryData(id, bean, ColorAttributeEntity(id)), false)
            Screen.runUntil(30_000) { Screen.texts(activity).let { t -> "Animals" !in t && t.count { it.toIntOrNull() != null } >= 2 } }
        }
        assertTrue(open())
        Screen.run(1_500)
        val cache = ColorCacheHolder.cache
        val detail = cache.detailData!!
        // Every unfinished group has its cell in the row, the selected one too.
        assertTrue(Screen.texts(activity).containsAll(cache.getSortedEntries().map { "${it.groupIndex}" }))

        // A tap on the canvas, on the first region of the selected group.
        val cell = detail.colorList.get(cache.currentEntry!!.remainingRegions[0])
        val view = Screen.find(activity.window.decorView, ColorView::class.java)!!
        val rect = view.getTextureTransformedRect()
        val x = rect.left + cell.centerX * rect.width() / detail.width
        val y = rect.top + cell.centerY * rect.height() / detail.height
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(Screen.runUntil(15_000) { cache.getProgress() > 0 })
        val progress = cache.getProgress()

        // After a few seconds on the page, Back asks first; Exit goes home.
        Screen.run(5_000)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screen.runUntil(15_000) { "Exit" in Screen.texts(activity) })
        assertTrue(Screen.click(activity, "Exit"))
        assertTrue("texts: " + Screen.texts(activity), Screen.runUntil(10_000) { "Animals" in Screen.texts(activity) })

        assertTrue(open())
        assertEquals(progress, cache.getProgress())
    }
}
