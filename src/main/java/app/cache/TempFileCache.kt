package app.cache

import app.color.data.ColorFileManager
import java.io.File

/** The picture folders in the cache dir: downloaded archives and pictures not painted yet. */
class TempFileCache : PictureCache() {

    val directory: File = File(ColorFileManager.COLOR_WINTER_DIR.value)

    override fun isPersistent(): Boolean = false

    /** Folders not touched for expireMs, oldest first; null when the directory is unreadable. */
    fun listExpiredFiles(expireMs: Long): List<File>? {
        val now = System.currentTimeMillis()
        return directory.listFiles()?.filter { now - it.lastModified() > expireMs }?.sortedWith(FileAgeComparator(0))
    }
}
