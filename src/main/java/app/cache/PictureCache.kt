package app.cache

import app.color.data.ColorFileManager
import com.melnelia.faircolor.model.ColorDetail
import java.io.File

/**
 * A folder of picture folders, one per paint id (FileCache in the files dir, TempFileCache in the
 * cache dir).
 */
abstract class PictureCache {

    /** A persistent cache holds the user's works: clearing keeps their own files there. */
    abstract fun isPersistent(): Boolean

    /**
     * Removes one picture folder, unless it belongs to the picture open now. In a persistent cache
     * only the downloaded files go (they can be fetched again); progress and images stay.
     */
    fun clearFile(file: File, current: ColorDetail?) {
        val id = file.name
        if (id == current?.paintId) return
        if (!isPersistent()) {
            file.deleteRecursively()
            return
        }
        listOf(ColorFileManager.getOriginPath(id), ColorFileManager.getRegionPath(id), ColorFileManager.getDetailPath(id))
            .map(::File)
            .filter { it.parentFile == file }
            .forEach { it.delete() }
    }
}
