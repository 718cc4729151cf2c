/*
 * Checks that ResultRepository downloads a picture archive from the local test server to a given
 * path, and that it resumes an interrupted download. The first run collects every state of
 * observePaint's flow and compares the saved file with bytes read straight from the same URL. The
 * second run leaves a half-length .part file beside the target and expects only the remaining
 * bytes to be fetched and appended.
 */
package result

import android.app.Application
import app.context.AppContextHolder
import app.remote.LocalServer
import java.io.File
import java.net.URL
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ResultRepositoryTest {

    @Test
    fun archiveDownloadResumesFromThePartLeft() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val url = LocalServer.server.baseUrl() + "files/c101_00.zip"
        val expected = URL(url).readBytes()
        val zip = File(RuntimeEnvironment.getApplication().cacheDir, "c101_00/c101_00_zfile")

        val states = runBlocking { ResultRepository.observePaint(url, zip.path).toList() }
        assertEquals(DownloadState.Success, states.last())
        assertEquals(DownloadState.Loading(100), states[states.size - 2])
        assertArrayEquals(expected, zip.readBytes())

        // An attempt that stopped half way left its part; the next one asks only for the rest.
        val half = expected.size / 2
        zip.delete()
        // The part is filled with 7s rather than real bytes so that resuming shows: a fresh full
        // download would replace them with the server's bytes.
        File(zip.path + ".part").writeBytes(ByteArray(half) { 7 })
        assertEquals(DownloadState.Success, runBlocking { ResultRepository.observePaint(url, zip.path).toList() }.last())
        val resumed = zip.readBytes()
        assertArrayEquals(ByteArray(half) { 7 }, resumed.copyOfRange(0, half))
        assertArrayEquals(expected.copyOfRange(half, expected.size), resumed.copyOfRange(half, resumed.size))
    }
}
