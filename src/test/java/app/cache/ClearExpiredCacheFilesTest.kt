package app.cache

import android.app.Application
import app.color.data.ColorFileManager
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ClearExpiredCacheFilesTest {
    private val mib = 1L shl 20
    private val old = System.currentTimeMillis() - CacheLimits.expireMillis - 60_000

    /** A file of the given length that takes no room on disk. */
    private fun file(path: String, length: Long) = File(path).also {
        it.parentFile!!.mkdirs()
        RandomAccessFile(it, "rw").use { f -> f.setLength(length) }
    }

    @Test
    fun expiredPicturesAreClearedOldestFirstUntilUnderTheTarget() {
        f_2.a = RuntimeEnvironment.getApplication()
        CacheLimits.colorDetail = null
        // A work in progress in the files dir, its picture expired: 100 MiB.
        file(ColorFileManager.getColorStorageDir("p1") + "/p1_origin", 100 * mib)
        file(ColorFileManager.getColorStorageDir("p1") + "/detail.json", 10).setLastModified(old)
        file(ColorFileManager.getColorStorageDir("p1") + "/p1_progress", 10)
        // Downloads in the cache dir: two expired (t1 the oldest), one fresh. 390 MiB in all.
        for ((id, size) in listOf("t1" to 100, "t2" to 100, "t3" to 90)) file(ColorFileManager.getColorDir(id) + "/${id}_origin", size * mib)
        File(ColorFileManager.getColorDir("t1")).setLastModified(old - 60_000)
        File(ColorFileManager.getColorDir("t2")).setLastModified(old)
        assertTrue(CacheLimits.currentSize() > CacheLimits.triggerBytes)

        runBlocking { ClearExpiredCacheFiles()() }

        // The work keeps its progress; its downloaded picture goes, then t1: 190 MiB is under the target.
        assertTrue(File(ColorFileManager.getColorStorageDir("p1") + "/p1_progress").exists())
        assertFalse(File(ColorFileManager.getColorStorageDir("p1") + "/p1_origin").exists())
        assertFalse(File(ColorFileManager.getColorDir("t1")).exists())
        assertTrue(File(ColorFileManager.getColorDir("t2")).exists() && File(ColorFileManager.getColorDir("t3")).exists())
        assertTrue(CacheLimits.currentSize() <= CacheLimits.targetBytes)
    }
}
