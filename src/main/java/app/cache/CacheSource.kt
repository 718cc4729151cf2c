/*
 * Acts as a zero-argument factory whose result depends on kind: the image cache directory, a new
 * TempFileCache or FileCache, or total storage bytes. The companion holds one shared instance per
 * kind.
 */
package app.cache

import android.os.Environment
import android.os.StatFs
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/**
 * kind picks the product: 0 is the image_cache directory, 1 is TempFileCache, 2 is FileCache,
 * and any other value is storage capacity.
 */
class CacheSource(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Uses externalCacheDir and falls back to cacheDir, throwing IllegalStateException if both
        // are null. Only the parent directory is created; image_cache itself is not.
        0 -> f_2.appContext
            .run { externalCacheDir ?: cacheDir }
            ?.run {
                mkdirs()
                resolve("image_cache")
            }
            ?: error("cacheDir == null")
        // Each call builds a new instance.
        1 -> TempFileCache()
        2 -> FileCache()
        else -> {
            val mounted = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
            if (mounted) {
                runCatching {
                    val stat = StatFs(Environment.getExternalStorageDirectory().path)
                    val blockSize = stat.blockSizeLong
                    val blockCount = stat.blockCountLong
                    // This is total capacity, not free space: 4096-byte blocks × 1,000,000 blocks
                    // gives 4,096,000,000. Any StatFs failure yields 0.
                    blockSize * blockCount
                }.getOrDefault(0L)
            } else {
                runCatching {
                    val stat = StatFs(Environment.getDataDirectory().path)
                    val blockSize = stat.blockSizeLong
                    val blockCount = stat.blockCountLong
                    blockSize * blockCount
                }.getOrDefault(0L)
            }
        }
    }

    companion object {
        val cacheDirFactory = CacheSource(0)
        val memoryCacheFactory = CacheSource(1)
        val diskCacheFactory = CacheSource(2)
        val storageSizeProvider = CacheSource(3)
    }
}
