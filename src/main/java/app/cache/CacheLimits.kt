package app.cache

import com.melnelia.faircolor.model.ColorDetail
import java.io.File

/** The caches on disk, their sizes and the limits they are trimmed to. */
object CacheLimits {
    /** The picture open now (set by ColorNavigator): its folder is never cleared. */
    @Volatile
    var colorDetail: ColorDetail? = null

    /** Folder of the cover (thumbnail) image cache. */
    val cacheDir: Lazy<File> = lazy { CacheSource.cacheDirFactory() as File }

    /** Size limit of the cover image cache: 2 % of the storage, between 10 and 250 MiB. */
    val sizeLimit: Long by lazy {
        ((CacheSource.storageSizeProvider() as Long) / 50).coerceIn(10L shl 20, 250L shl 20)
    }

    /** At launch the picture caches are trimmed once they hold more than this... */
    const val triggerBytes: Long = 300L shl 20

    /** ...down to this. */
    const val targetBytes: Long = 200L shl 20

    /** Only pictures untouched for this long are trimmed at launch (7 days). */
    const val expireMillis: Long = 7L * 24 * 60 * 60 * 1000

    private val disk = lazy(CacheSource.diskCacheFactory)
    private val memory = lazy(CacheSource.memoryCacheFactory)

    fun diskCache(): FileCache = disk.value as FileCache

    fun memoryCache(): TempFileCache = memory.value as TempFileCache

    /** Bytes that the picture folders of both caches take on disk. */
    fun currentSize(): Long = sizeOf(diskCache().directory) + sizeOf(memoryCache().directory)

    private fun sizeOf(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
