/*
 * Opens a picture from the server in MainActivity and waits for its PaintViewModel to reach
 * LoadSuccess. It then passes a region tap to the ColorView's listener and waits for the
 * renderer's pixel readback to be enabled. The view and its listener are looked up again on every
 * check, so each check sees the current page.
 */
package app.color.ui

import android.graphics.Color
import app.remote.LocalServer
import app.splash.ColorNavigator
import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import com.melnelia.faircolor.main.MainActivity
import com.melnelia.faircolor.model.LibraryData
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import paintstate.PageStatus
import start.Screen

/** A fill on the colouring page asks the page's canvas for its capture (the fill's delayed capture task). */
@RunWith(RobolectricTestRunner::class)
class CaptureRequestTest {
    @Test
    fun fillRequestsCanvasCapture() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        val id = "c101_01"
        val bean = ColorBean(paintId = id, zipUrl = LocalServer.server.baseUrl() + "files/$id.zip")
        ColorNavigator.openColorDetail(ColorSourceData("Library", 0), LibraryData(id, bean, ColorAttributeEntity(id)), false)
        // Finds the ColorView and casts its listener; null until the colouring page is shown.
        val callback = { Screen.find(activity.window.decorView, ColorView::class.java)?.listener as? ColorStateAction }
        // Allows up to 30 s for the page to reach LoadSuccess.
        assertTrue(Screen.runUntil(30_000) { (callback()?.owner as? PaintViewModel)?.flow?.value?.pageStatus == PageStatus.LoadSuccess })
        // The canvas reports a tap on the first region of the first group, as the region map colours it.
        val group = (callback()!!.owner as PaintViewModel).colorCache.detailData!!.groupList.valueAt(0)
        val region = group.regionList[0]
        // The colour carries the region: red is the group index, green and blue are the high and
        // low bytes of the region number, so region 300 in group 2 gives rgb(2, 1, 44).
        callback()!!.onRegionRegistered(Color.rgb(group.groupIndex, region / 256, region % 256), 1, 1)
        val view = Screen.find(activity.window.decorView, ColorView::class.java)!!
        // Pixel readback being enabled is the sign that a capture was asked for; the 15 s wait
        // covers the delayed capture task.
        assertTrue(Screen.runUntil(15_000) { view.renderer.pixelReadback.enabled })
    }
}
