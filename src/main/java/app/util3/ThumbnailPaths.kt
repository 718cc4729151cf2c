/*
 * Picks the image behind a picture's thumbnail. findLocalPaintFile checks the coloured file, but
 * only at full progress, then the capture file. Both getters fall back to colorBean.thumbUrl when
 * neither file is found. getColorImagePath adds lastModified to a local path, while
 * getColorImageUrl returns the path unchanged.
 */
package app.util3

import app.color.data.ColorFileManager
import com.melnelia.faircolor.model.ColorDetail
import java.io.File

/**
 * Where a picture's thumbnail comes from: the local coloured or capture file, else the remote
 * thumbUrl. Moved here out of the merged CommonUtils (which stays out of the build).
 */
object ThumbnailPaths {
    @JvmStatic
    fun findLocalPaintFile(progress: Int, paintId: String): String? {
        // The coloured file counts only from progress 100. Below that, the search goes straight to
        // the capture file.
        if (progress >= 100) {
            val coloredPath = ColorFileManager.getColoredPath(paintId)

            // A null or empty path, or an exists() call that throws, all count as no file.
            val coloredExists = if (coloredPath.isNullOrEmpty()) {
                false
            } else {
                try {
                    File(coloredPath).exists()
                } catch (_: Throwable) {
                    false
                }
            }
            if (coloredExists) {
                return coloredPath
            }
        }

        // Reached when progress is under 100 or the coloured file is missing; it follows the same
        // null, empty and throw rules.
        val capturePath = ColorFileManager.prepareCapture(paintId)

        val captureExists = if (capturePath.isNullOrEmpty()) {
            false
        } else {
            try {
                File(capturePath).exists()
            } catch (_: Throwable) {
                false
            }
        }
        if (captureExists) {
            return capturePath
        }

        return null
    }

    @JvmStatic
    fun getColorImagePath(colorDetail: ColorDetail): String? {
        val paintId = colorDetail.colorBean.paintId
        val progress = colorDetail.colorAttribute.progress

        val key = findLocalPaintFile(progress, paintId)

        // The result changes whenever lastModified does. For example, path "/p/a.png" with
        // lastModified 123 gives "/p/a.png123", which is a key rather than a real file path.
        return if (key != null) {
            key + colorDetail.colorAttribute.lastModified
        } else {
            colorDetail.colorBean.thumbUrl
        }
    }

    @JvmStatic
    fun getColorImageUrl(colorDetail: ColorDetail): String? {
        val paintId = colorDetail.colorBean.paintId
        val progress = colorDetail.colorAttribute.progress

        // The same lookup as getColorImagePath, with no lastModified suffix.
        return findLocalPaintFile(progress, paintId) ?: colorDetail.colorBean.thumbUrl
    }
}
