package image.save

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.FileOutputStream
import java.io.OutputStream
import app.color.data.ColorFileManager
import app.res2.DrawableIds
import app.storage.StoragePaths
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import saving.SaveLocation
import saving.SaveParams
import saving.SaveResult

/**
 * Decodes an image, optionally adds a watermark and saves it; also holds a few date helpers.
 */
object ImageSaver {

    /**
     * Decodes the image for [filePath], optionally watermarks it and saves it.
     *
     *
     * **How sampleSize is calculated:**
     *
     *
     * The bounds of the source image are read first.
     * The sample size is the rounded-up square root of the source pixel count divided by `width * height`.
     * Up to 8 it is raised to the next power of two, above 8 it is rounded up to a multiple of 8.
     *
     * @param width    The expected width of the output bitmap. 0 or less means no down-sampling.
     * @param height   The expected height of the output bitmap. 0 or less means no down-sampling.
     * @param addWatermark True to draw the watermark at the bottom-end corner; if no watermark can be loaded nothing is saved.
     * @param toGallery True to save into the gallery, false to save into the temp directory.
     * @param filePath the source image path.
     * @return The uri of the saved image, or `null`.
     */
    fun saveScaledImage(
        width: Int,
        height: Int,
        addWatermark: Boolean,
        toGallery: Boolean,
        filePath: String?
    ): Uri? {
        // Stays null on any failure below, and a null bitmap means nothing is saved and null is
        // returned.
        var scaledBitmap: Bitmap? = null
        // An existing colored version of the file takes priority over preparing a capture from the
        // source path.
        val path: String? = if (File(ColorFileManager.getColoredPath(filePath.orEmpty())).exists()) {
            ColorFileManager.getColoredPath(filePath.orEmpty())
        } else {
            ColorFileManager.prepareCapture(filePath.orEmpty())
        }
        val appContext: Context = f_2.a
        if (path != null) {
            val isAsset = !path.startsWith(File.separator)
            var stream: InputStream? = null
            try {
                val options = BitmapFactory.Options()
                // A mutable result lets the watermark be drawn straight onto the decoded bitmap
                // instead of a copy.
                options.inMutable = true
                if (width <= 0 || height <= 0) {
                    options.inSampleSize = 1
                } else {
                    // Read only the bounds first to pick the sample size
                    options.inJustDecodeBounds = true
                    stream = if (!isAsset) {
                        FileInputStream(path)
                    } else {
                        try {
                            appContext.assets.open(path)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    BitmapFactory.decodeStream(stream, null, options)
                    runCatching { stream?.close() }
                    val expectedPixels = width * height
                    val outWidth = options.outWidth.toDouble()
                    val outHeight = options.outHeight.toDouble()
                    var sampleSize = if (expectedPixels == -1) {
                        1
                    } else {
                        // Example: a 4000x3000 source for 1000x750 gives sqrt(12,000,000 /
                        // 750,000) = 4; 8000x6000 for 500x500 gives ceil(13.86) = 14.
                        ceil(sqrt(outWidth * outHeight / expectedPixels)).toInt()
                    }
                    if (128 >= sampleSize && expectedPixels == -1) sampleSize = 1
                    var inSampleSize: Int
                    // Up to 8 the next power of two is taken (3 becomes 4, 5 becomes 8); above it
                    // a multiple of 8 (14 becomes 16, 17 becomes 24).
                    if (sampleSize <= 8) {
                        inSampleSize = 1
                        while (inSampleSize < sampleSize) inSampleSize = inSampleSize shl 1
                    } else {
                        inSampleSize = (sampleSize + 7) / 8 * 8
                    }
                    options.inSampleSize = inSampleSize
                }
                // The stream is opened again because the bounds pass has already read from the
                // first one.
                stream = if (!isAsset) {
                    FileInputStream(path)
                } else {
                    try {
                        appContext.assets.open(path)
                    } catch (e: Exception) {
                        null
                    }
                }
                // Must be reset, otherwise the second decode would again return only bounds and no
                // pixels.
                options.inJustDecodeBounds = false
                // RGB_565 has no alpha channel, so the extension and mime type chosen below become
                // jpg and image/jpeg.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                scaledBitmap = BitmapFactory.decodeStream(stream, null, options)
            } catch (t: Throwable) {
                scaledBitmap = null
            } finally {
                runCatching { stream?.close() }
            }
        }
        if (addWatermark) {
            var watermark: Bitmap? = null
            val res: Int = DrawableIds.img_watermark
            if (res != 0) {
                try {
                    val drawable: Drawable? = ContextCompat.getDrawable(f_2.a, res)
                    watermark = if (drawable is BitmapDrawable) drawable.bitmap else null
                } catch (t: Throwable) {
                    watermark = null
                }
            }
            // A watermark that cannot be loaded, or a copy that cannot be created, drops the image
            // entirely.
            scaledBitmap = if (scaledBitmap != null && watermark != null) {
                val source: Bitmap = scaledBitmap
                var target: Bitmap? = null
                // An immutable source is copied into a new bitmap of the same size and config
                // before drawing.
                if (source.isMutable) {
                    target = source
                } else {
                    try {
                        target = Bitmap.createBitmap(source.width, source.height, source.config ?: Bitmap.Config.ARGB_8888)
                    } catch (t: Throwable) {
                    }
                }
                if (target != null) {
                    val canvas = Canvas(target)
                    // The watermark's longer side is a sixth of the image's shorter side
                    val scale = min(source.width, source.height) / 6.0f / max(watermark.width, watermark.height)
                    val watermarkWidth = (watermark.width * scale).toInt()
                    val watermarkHeight = (scale * watermark.height).toInt()
                    val rect = Rect(0, 0, watermarkWidth, watermarkHeight)
                    // Margins are 4% of each side; for 1200x900 that is 48 and 36, placing the
                    // mark at left 1002, top 814.
                    val marginY = source.height * 0.04f
                    val marginX = source.width * 0.04f
                    val left = source.width - rect.width() - marginX
                    val top = source.height - rect.height() - marginY
                    // Only a fresh copy needs the source pixels; a mutable source already holds
                    // them.
                    if (target != source) {
                        canvas.drawBitmap(source, 0.0f, 0.0f, null)
                    }
                    // The rectangle starts at the origin, so the translation alone positions the
                    // mark.
                    canvas.translate(left, top)
                    canvas.drawBitmap(watermark, null, rect, null)
                }
                target
            } else {
                null
            }
        }
        var result: Uri? = null
        if (scaledBitmap != null) {
            val saveLocation: SaveLocation
            val clearOnSave: Boolean
            if (toGallery) {
                saveLocation = SaveLocation.GALLERY
                clearOnSave = false
            } else {
                saveLocation = SaveLocation.TEMP
                // Temp saves empty the directory first, so only the latest temp image is kept.
                clearOnSave = true
            }
            // Names have one-second resolution, so two saves in the same second share a name.
            val params = SaveParams(
                saveLocation,
                "image_" + SimpleDateFormat("yyyy_MM_dd_HHmmss").format(
                    Date(
                        System.currentTimeMillis()
                    )
                ), clearOnSave
            )
            var r: SaveResult?
            if (params.timestamp <= 0L) params.timestamp = SystemClock.uptimeMillis()
            if (params.fileName == null || params.fileName!!.isEmpty()) params.fileName =
                SimpleDateFormat("yyyy_MM_dd_HHmmss").format(Date(params.timestamp))
            if (params.extension == null || params.extension!!.isEmpty()) {
                val bitmapConfig: Bitmap.Config? = scaledBitmap.config
                // Configs that can carry alpha are saved as png, all others as jpg.
                params.extension =
                    if (bitmapConfig != Bitmap.Config.ARGB_8888 && bitmapConfig != Bitmap.Config.ARGB_4444 && bitmapConfig != Bitmap.Config.ALPHA_8) "jpg" else "png"
            }

            if (params.dir == null || params.dir!!.isEmpty()) params.dir =
                when (saveLocation) {
                    SaveLocation.TEMP -> StoragePaths.imageTempDirRoot.value
                    SaveLocation.GALLERY -> StoragePaths.picturesRoot.value
                    else -> StoragePaths.imageDirRoot.value
                }
            // A failed directory creation is ignored here; the write below then fails instead.
            try {
                val dirFile = File(params.dir!!)
                if (!dirFile.exists()) dirFile.mkdirs()
            } catch (ex: Exception) {
            }

            val name: String = "${params.fileName}.${params.extension}"
            // No separator is inserted, so the directory value must already end with one.
            val finalPath: String = "${params.dir}$name"
            val quality: Int = params.quality
            if (saveLocation == SaveLocation.GALLERY) {
                val timestamp = params.timestamp
                val ctx: Context = f_2.a
                val bitmapConfig: Bitmap.Config? = scaledBitmap.config
                val mime = if (bitmapConfig != Bitmap.Config.ARGB_8888 && bitmapConfig != Bitmap.Config.ARGB_4444 && bitmapConfig != Bitmap.Config.ALPHA_8) {
                    "image/jpeg"
                } else {
                    "image/png"
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Before Android 10 the file is written directly, then registered for a content uri
                    r = writeBitmap(scaledBitmap, finalPath, quality)
                    if (r != null) {
                        r.uri = insertMedia(ctx, timestamp, finalPath, mime)
                        MediaScannerConnection.scanFile(ctx, arrayOf(finalPath), null, null)
                    }
                } else {
                    // From Android 10 on the media entry is created first and the bitmap is written through it
                    val contentUri: Uri? = insertMedia(ctx, timestamp, finalPath, mime)
                    // Without a media entry nothing is written and the result stays null.
                    if (contentUri == null) {
                        r = null
                    } else {
                        r = try {
                            val stream = ctx.contentResolver.openOutputStream(contentUri)
                            // A null stream or a failed write both give no result.
                            if (stream != null && compress(scaledBitmap, stream, quality)) {
                                val saved = SaveResult()
                                saved.path = finalPath
                                saved.uri = contentUri
                                saved
                            } else {
                                null
                            }
                        } catch (t: Throwable) {
                            null
                        }
                        if (r == null) runCatching { ctx.contentResolver.delete(contentUri, null, null) }
                        // Launched even when the write failed.
                        MediaScannerConnection.scanFile(ctx, arrayOf(finalPath), null, null)
                    }
                }
            } else {
                if (saveLocation == SaveLocation.TEMP && params.clearOnSave) File(params.dir!!).listFiles()?.forEach { it.delete() }
                // Handed on through the app's FileProvider (res/xml/file_paths.xml): the target SDK refuses file:// URIs.
                r = writeBitmap(scaledBitmap, finalPath, quality)?.also { it.uri = FileProvider.getUriForFile(f_2.a, f_2.a.packageName + ".fileprovider", File(finalPath)) }
            }
            if (r != null) result = r.uri
        }
        return result
    }

    /**
     * True for times from local midnight today up to, but not including, 24 hours later.
     */
    fun isToday(`when`: Long): Boolean {
        val time = Calendar.getInstance()
        time[Calendar.HOUR_OF_DAY] = 0
        time[Calendar.SECOND] = 0
        time[Calendar.MINUTE] = 0
        time[Calendar.MILLISECOND] = 0
        val today = time.timeInMillis
        return `when` >= today && `when` < today + 24 * 3600 * 1000 // 24 hours
    }

    fun formatDateTime(timeStamp: Long): String {
        val pattern = "yyyy-MM-dd HH:mm:ss"
        // Formats are cached per thread, as SimpleDateFormat is not thread-safe
        val threadFormats = DateFormatCache.formats.get()
        // Formatters are kept per pattern; if the thread has no map, a new formatter is made on
        // every call.
        var timeFormat: DateFormat? = threadFormats?.get(pattern) as SimpleDateFormat?
        if (timeFormat == null) {
            timeFormat = SimpleDateFormat(pattern)
            threadFormats?.put(pattern, timeFormat)
        }
        return timeFormat.format(Date(timeStamp))
    }

    /** Writes [bitmap] to [path] (png when it can carry alpha, else jpg); null on failure. */
    private fun writeBitmap(bitmap: Bitmap, path: String, quality: Int): SaveResult? =
        runCatching { if (compress(bitmap, FileOutputStream(path), quality)) SaveResult().also { it.path = path } else null }.getOrNull()

    /** Compresses [bitmap] into [stream] and closes it. */
    private fun compress(bitmap: Bitmap, stream: OutputStream, quality: Int): Boolean = stream.use {
        val config = bitmap.config
        val png = config == Bitmap.Config.ARGB_8888 || config == Bitmap.Config.ARGB_4444 || config == Bitmap.Config.ALPHA_8
        bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, it)
    }

    /** Registers the image in the media store (Pictures); from Android 10 the file is written through the returned uri. */
    private fun insertMedia(context: Context, timestamp: Long, path: String, mime: String): Uri? = runCatching {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, File(path).name)
        values.put(MediaStore.Images.Media.MIME_TYPE, mime)
        values.put(MediaStore.Images.Media.DATE_ADDED, timestamp / 1000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures")
        else values.put(MediaStore.Images.Media.DATA, path)
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }.getOrNull()
}

/** Date formats per thread and pattern (SimpleDateFormat is not thread-safe). */
private object DateFormatCache {
    val formats: ThreadLocal<HashMap<String, DateFormat>> = ThreadLocal.withInitial { HashMap() }
}
