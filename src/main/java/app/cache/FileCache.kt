package app.cache

import app.color.data.ColorFileManager
import java.io.File

/** Disk-backed image cache reference. */
class FileCache : PictureCache() {

    val directory: File = File(ColorFileManager.COLOR_DIR.value)

    override fun isPersistent(): Boolean = true

    /** Files whose detail file is older than expireMs, ordered by the age of their progress file. */
    fun listExpiredFiles(expireMs: Long): List<File>? {
        val now = System.currentTimeMillis()
        // Returns null when the directory is missing or unreadable. A missing detail file has
        // mtime 0, so it counts as expired.
        return directory.listFiles()?.filter {
            now - File(ColorFileManager.getDetailPath(it.name)).lastModified() > expireMs
        }?.sortedWith(FileAgeComparator(1))
    }
}
