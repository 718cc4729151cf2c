/*
 * Orders files oldest first by modification time. Kind 0 uses the file itself; any other kind uses
 * its progress file from ColorFileManager.
 */
package app.cache

import app.color.data.ColorFileManager
import java.io.File

class FileAgeComparator(private val kind: Int) : Comparator<File> {
    override fun compare(o1: File, o2: File): Int = when (kind) {
        0 -> compareValues(o1.lastModified(), o2.lastModified())
        else -> compareValues(
            File(ColorFileManager.getProgressPath(o1.name)).lastModified(),
            File(ColorFileManager.getProgressPath(o2.name)).lastModified(),
        )
    }
}
