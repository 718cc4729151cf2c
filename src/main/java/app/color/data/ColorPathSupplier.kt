/*
 * Function object that builds a root path ending in a separator, so an id can be appended
 * directly. Kind 0 gives the external cache root plus "colorwinter"; any other kind gives the
 * external files root plus "color".
 */
package app.color.data

import app.storage.StoragePaths
import java.io.File

class ColorPathSupplier(val kind: Int) : () -> String {

    override fun invoke(): String {
        return when (kind) {
            0 -> {
                val filesRoot = StoragePaths.filesRoot
                StoragePaths.externalCacheRoot.value + "colorwinter" + File.separator
            }
            else -> {
                val filesRoot = StoragePaths.filesRoot
                StoragePaths.externalFilesRoot.value + "color" + File.separator
            }
        }
    }

    companion object {
        /**
         * These two instances back ColorFileManager's lazy COLOR_WINTER_DIR and COLOR_DIR.
         */
        val COLOR_WINTER_PATH = ColorPathSupplier(0)
        val COLOR_PATH = ColorPathSupplier(1)
    }
}
