/*
 * Holds each storage path as a synchronized lazy value, so its supplier runs once on first read,
 * and provides the separator normalization that the suppliers use.
 */
package app.storage

import java.io.File

object StoragePaths {
    /**
     * Because values are cached, a path resolved while external storage is missing keeps its
     * fallback for the life of the process.
     */
    val sdcardRoot = lazy(StoragePathSupplier.sdcardDir)
    val externalCacheRoot = lazy(StoragePathSupplier.externalCacheDir)
    val externalFilesRoot = lazy(StoragePathSupplier.externalFilesDir)
    val filesRoot = lazy(StoragePathSupplier.filesDir)
    val picturesRoot = lazy(StoragePathSupplier.picturesDir)
    val imageDirRoot = lazy(StoragePathSupplier.imageDir)
    val imageTempDirRoot = lazy(StoragePathSupplier.imageTempDir)
    val fallbackMoviesRoot = lazy(StoragePathSupplier.fallbackMoviesDir)

    // lazies that nothing reads
    private val dataRoot = lazy(StoragePathSupplier.dataDir)
    private val cacheRoot = lazy(StoragePathSupplier.cacheDir)
    private val externalCacheParentRoot = lazy(StoragePathSupplier.externalCacheParentDir)
    private val moviesRoot = lazy(StoragePathSupplier.moviesDir)

    /**
     * Example: /data/x becomes /data/x/, while /data/x/ is returned unchanged.
     */
    fun withTrailingSeparator(path: String): String =
        if (path.endsWith(File.separator)) path else "$path${File.separator}"
}
