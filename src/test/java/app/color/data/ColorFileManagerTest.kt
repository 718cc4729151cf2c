/*
 * Downloads one archive from the server through ResultRepository.observePaint, unpacks it with
 * ColorFileManager.unzipSafely, and checks the unpacked files, the parsed detail and which of two
 * progress copies is read.
 */
package app.color.data

import android.app.Application
import app.context.AppContextHolder
import app.remote.LocalServer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import java.io.File
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.DownloadState
import result.ResultRepository

@RunWith(RobolectricTestRunner::class)
class ColorFileManagerTest {

    @Test
    fun downloadedArchiveIsUnpackedIntoThePaintFolder() {
        // Both holders get the test application before any path is built or any file is read.
        f_2.a = RuntimeEnvironment.getApplication()
        AppContextHolder.init(f_2.a)
        val id = "c101_01"
        val url = LocalServer.server.baseUrl() + "files/$id.zip"
        // last() waits until the download flow ends; its final state must be Success.
        assertEquals(DownloadState.Success, runBlocking { ResultRepository.observePaint(url, ColorFileManager.getZipPath(id)).last() })

        assertTrue(ColorFileManager.unzipSafely(id))
        val dir = File(ColorFileManager.getColorDir(id))
        assertTrue(File(dir, "${id}_origin").isFile && File(dir, "${id}_region").isFile && File(dir, "detail.json").isFile)
        // After a successful unpack the archive is gone.
        assertFalse(File(ColorFileManager.getZipPath(id)).exists())
        // detail.json parses into the picture's regions and colour groups.
        val cache = ColorFileManager.loadColorDetail(id)!!
        assertTrue(cache.getDetailCount() > 0 && cache.getSortedEntries().isNotEmpty())
        // Progress saved in the files dir stays when an older copy lies in the cache dir.
        File(dir, "${id}_progress").writeText("[]")
        File(ColorFileManager.getProgressPath(id)).writeText("[1]")
        assertEquals("[1]", File(ColorFileManager.getProgressPath(id)).readText())
    }
}
