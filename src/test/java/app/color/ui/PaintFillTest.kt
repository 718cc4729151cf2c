package app.color.ui

import android.graphics.Color
import app.colorcache.ColorRepository
import app.remote.LocalServer
import app.splash.ColorNavigator
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import com.melnelia.faircolor.main.MainActivity
import com.melnelia.faircolor.model.LibraryData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import paintstate.PageStatus
import start.Screen

/**
 * A picture loaded from the server and filled region by region through the canvas callback: the
 * last fill saves it as finished in the database and sends the user to the finished page.
 */
@RunWith(RobolectricTestRunner::class)
class PaintFillTest {
    @Test
    fun lastFillSavesFinishedPictureAndOpensFinishedPage() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        val id = "c101_01"
        val bean = ColorBean(paintId = id, zipUrl = LocalServer.server.baseUrl() + "files/$id.zip")
        val detail = LibraryData(id, bean, ColorAttributeEntity(id))
        val vm = PaintViewModel(detail, ColorSourceData("Library", 0))
        vm.handleIntent()
        assertTrue(Screen.runUntil(10_000) { vm.flow.value.pageStatus == PageStatus.LoadSuccess })
        assertTrue(vm.flow.value.groups.isNotEmpty())

        // Each region is reported as the region map colours it: red = group, green/blue = region.
        val callback = ColorStateAction(vm, 0)
        val groups = vm.colorCache.detailData!!.groupList
        for (g in 0 until groups.size()) {
            val group = groups.valueAt(g)
            for (region in group.regionList) callback.onRegionRegistered(Color.rgb(group.groupIndex, region / 256, region % 256), 1, 1)
        }
        assertEquals(100, vm.colorCache.getProgress())
        assertTrue(Screen.runUntil(15_000) { ColorNavigator.selectedColor === detail && ColorNavigator.finishedFlag == true })
        assertEquals(1, runBlocking { ColorRepository.countGallery(true) })
        assertEquals(100, detail.colorAttribute.progress)
    }
}
