package app.storage

import java.io.File
import lazyinit.Lazies

/**
 * Each root takes its value from a StoragePathSupplier mode, so every one of them ends in
 * File.separator.
 */
object StoragePaths {
    val sdcardRoot = Lazies.of(StoragePathSupplier.sdcardDir)
    val externalCacheRoot = Lazies.of(StoragePathSupplier.externalCacheDir)
    val externalFilesRoot = Lazies.of(StoragePathSupplier.externalFilesDir)
    val filesRoot = Lazies.of(StoragePathSupplier.filesDir)
    val picturesRoot = Lazies.of(StoragePathSupplier.picturesDir)
    val imageDirRoot = Lazies.of(StoragePathSupplier.imageDir)
    val imageTempDirRoot = Lazies.of(StoragePathSupplier.imageTempDir)
    val fallbackMoviesRoot = Lazies.of(StoragePathSupplier.fallbackMoviesDir)

    // lazies that nothing reads
    private val dataRoot = Lazies.of(StoragePathSupplier.dataDir)
    private val cacheRoot = Lazies.of(StoragePathSupplier.cacheDir)
    private val externalCacheParentRoot = Lazies.of(StoragePathSupplier.externalCacheParentDir)
    private val moviesRoot = Lazies.of(StoragePathSupplier.moviesDir)

    /**
     * Appends File.separator only when it is missing, so repeated calls are harmless: "/a/b"
     * becomes "/a/b/", and "/a/b/" is returned unchanged.
     */
    fun withTrailingSeparator(path: String): String =
        if (path.endsWith(File.separator)) path else "$path${File.separator}"
}
