package app.navigation

import app.remote.LocalServer
import app.splash.ColorNavigator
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
import start.Screen

/** An unfinished Library picture, opened as its card opens it, shows the colouring page with its colour groups. */
@RunWith(RobolectricTestRunner::class)
class OpenPictureTest {
    @Test
    fun libraryPictureOpensColouringPage() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.runUntil(20_000) { "Animals" in Screen.texts(activity) })
        val id = "c101_01"
        val bean = ColorBean(paintId = id, zipUrl = LocalServer.server.baseUrl() + "files/$id.zip")
        ColorNavigator.openColorDetail(ColorSourceData("Library", 0), LibraryData(id, bean, ColorAttributeEntity(id)), false)
        // Home is gone and the colouring page's group row shows the picture's numbered groups.
        val shown = Screen.runUntil(30_000) {
            val texts = Screen.texts(activity)
            "Animals" !in texts && texts.count { it.toIntOrNull() != null } >= 2
        }
        assertTrue("texts: " + Screen.texts(activity), shown)
    }
}
