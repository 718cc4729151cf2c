/*
 * Checks the finished page's Save and Share buttons against a real capture file, and separately
 * checks ColorEngine's fill lookup. The first test saves a work at 100 % and writes a 64×64 PNG at
 * the path ColorFileManager gives for the capture. It then opens the work and registers an
 * in-memory stream for the MediaStore URI the save should write to. Save must show the success
 * toast and fill that stream. Share must start a chooser whose wrapped send intent carries a
 * file-provider URI that decodes to a bitmap. The click helper finds icon buttons by content
 * description and invokes their OnClick directly.
 */
package app.colordetail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.color.data.ColorFileManager
import app.color.data.ColorGroupInfo
import app.colorcache.ColorRepository
import app.colorcache.SaveColorProgressAction
import app.pipeline.ColorEngine
import app.remote.LocalServer
import app.res2.StringIds
import app.splash.ColorNavigator
import com.melnelia.color.model.ColoredInfo
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.main.MainActivity
import com.melnelia.faircolor.model.MyGalleryData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Screen
import java.io.ByteArrayOutputStream
import java.io.File

/** The finished page's save and share of the canvas' capture, and the video's fills. */
@RunWith(RobolectricTestRunner::class)
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class FinishedPageSaveTest {
    /** With the capture present, Save puts it into MediaStore and Share offers it to the chooser as a content URI. */
    @Test
    fun saveAndShareTheCapture() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        val work = MyGalleryData("done3", ColorBean(paintId = "done3"), ColorRepository.getOrCreateAttribute("done3"))
        runBlocking { SaveColorProgressAction(work, 100)() }
        // Creates the capture's folder first, then writes a blank 64×64 ARGB image as PNG, so Save
        // and Share have a file to read; PNG is lossless, so the quality argument has no effect.
        File(ColorFileManager.prepareCapture("done3")).apply { parentFile!!.mkdirs() }.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        ColorNavigator.openColorDetail(ColorSourceData("my_gallery"), work, false)
        val saved = ByteArrayOutputStream()
        // Robolectric's content resolver gives no output stream for an inserted row unless one is
        // registered; this one catches whatever is written to the images row with id 1.
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        // Retried until the page has composed its buttons, because click returns false while no
        // node matches.
        assertTrue(Screen.runUntil(10_000) { click(activity, "Save") })
        assertTrue(Screen.runUntil(15_000) { ShadowToast.getTextOfLatestToast() == activity.getString(StringIds.image_save_success) })
        // Some bytes reached the stream, so the capture was really written out and not only
        // reported.
        assertTrue(saved.size() > 0)

        assertTrue(click(activity, "Share"))
        assertTrue(Screen.runUntil(15_000) { shadowOf(activity).peekNextStartedActivity() != null })
        // Share starts a chooser; the send intent is nested in its EXTRA_INTENT, and that intent's
        // EXTRA_STREAM holds the file's URI.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Only the scheme and authority are compared, so the URI must come from the app's
        // FileProvider rather than being a file path.
        assertEquals("content://com.melnelia.faircolor.fileprovider", "${uri.scheme}://${uri.authority}")
        // Reading the URI back through the resolver shows the provider serves the PNG written
        // above.
        assertTrue(BitmapFactory.decodeStream(activity.contentResolver.openInputStream(uri)) != null)
    }

    /** The video's fill lookup finds a filled region's group by the colour the region carries. */
    @Test
    fun videoFillFindsGroupByColour() {
        val engine = ColorEngine()
        // Group 3 holds one region, 258, with colour 0xFF336699; filling region 258 with that
        // colour must leave the same colour at lookup index 258.
        engine.setColors(SparseArray<ColorGroupInfo>().apply { put(3, ColorGroupInfo(arrayListOf(258), 3, 0xFF336699.toInt())) }, emptyList())
        engine.fill(ColoredInfo(258, 0xFF336699.toInt()))
        assertEquals(0xFF336699.toInt(), engine.lookup[258])
    }

    /** Taps the clickable element whose content description is [label]. */
    private fun click(activity: Activity, label: String): Boolean {
        // Depth-first; contains(label) looks for an exact entry in the node's list of
        // descriptions, and only nodes that also have OnClick count.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true && SemanticsActions.OnClick in n.config) n
            else n.children.firstNotNullOfOrNull(::find)
        // A Compose root is laid out and searched first; only if that finds nothing are a
        // ViewGroup's children tried in order, and the first hit is returned.
        fun view(v: View): SemanticsNode? =
            (if (v is RootForTest) v.measureAndLayoutForTest().let { find(v.semanticsOwner.rootSemanticsNode) } else null)
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { view(g.getChildAt(it)) } }
        val node = view(activity.window.decorView) ?: return false
        // Invokes the click lambda directly; a null action does nothing but still counts as a
        // click.
        node.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }
}
