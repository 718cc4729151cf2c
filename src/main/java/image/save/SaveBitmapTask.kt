package image.save

import android.app.Activity
import android.content.Intent
import android.util.Size
import app.colorcache.ColorRepository
import app.res2.StringIds
import com.melnelia.faircolor.model.ColorDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the finished picture [id] to the gallery at [width]x[height] (with the watermark while
 * the picture still has it), then reports on the main thread whether it worked.
 */
class SaveBitmapTask(
    private val id: String,
    private val width: Int,
    private val height: Int,
    private val isWallpaper: Boolean,
    private val callback: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val watermark = ColorRepository.getOrCreateAttribute(id).waterMark
        val uri = ImageSaver.saveScaledImage(width, height, watermark, true, id)
        withContext(Dispatchers.Main) { callback(uri != null) }
    }

    companion object {
        /** Wallpaper-sized pictures are tall (9:16); the others square. */
        fun isWallpaper(detail: ColorDetail): Boolean = detail.colorBean.size == "wallpaper"

        fun getSaveSize(detail: ColorDetail): Size = if (isWallpaper(detail)) Size(1080, 1920) else Size(1080, 1080)
    }
}

/**
 * Writes the finished picture [id] to the temp dir and offers it to other apps through the
 * system's share chooser.
 */
class ExportBitmapTask(
    private val id: String,
    private val width: Int,
    private val height: Int,
    private val isWallpaper: Boolean,
    private val activity: Activity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val watermark = ColorRepository.getOrCreateAttribute(id).waterMark
        val uri = ImageSaver.saveScaledImage(width, height, watermark, false, id)
        withContext(Dispatchers.Main) {
            if (uri == null || activity.isFinishing) return@withContext
            val send = Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(send, activity.getString(StringIds.complete_share)))
        }
    }
}
