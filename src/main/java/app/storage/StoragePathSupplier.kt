/*
 * Resolves app and shared storage directory paths on demand, one mode per instance, and returns
 * each with a trailing separator. The companion holds one instance per mode, and StoragePaths
 * wraps them in lazy values so each path is computed once. Modes 0 to 2 fall back to a path under
 * the sdcard root when the external directory is null. Modes 4 and 5 build on the cached external
 * cache root, so they read StoragePaths. The context comes from f_2.a.
 */
package app.storage

import android.os.Environment
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

// mode selects which directory path invoke() resolves
class StoragePathSupplier(private val mode: Int) : () -> String {

    /**
     * Modes 0 to 11 each have one instance here. invoke sends mode 11 and any mode outside 0 to 10
     * to its else branch.
     */
    companion object {
        val externalCacheDir = StoragePathSupplier(0)
        val externalCacheParentDir = StoragePathSupplier(1)
        val externalFilesDir = StoragePathSupplier(2)
        val picturesDir = StoragePathSupplier(3)
        val imageDir = StoragePathSupplier(4)
        val imageTempDir = StoragePathSupplier(5)

        val cacheDir = StoragePathSupplier(6)
        val dataDir = StoragePathSupplier(7)
        val filesDir = StoragePathSupplier(8)
        val moviesDir = StoragePathSupplier(9)
        val sdcardDir = StoragePathSupplier(10)
        val fallbackMoviesDir = StoragePathSupplier(11)
    }

    override fun invoke(): String {
        return when (mode) {
            // Example: with no external cache dir, package com.example and sdcard root /sdcard/,
            // this yields /sdcard/Android/data/com.example/cache/.
            0 -> {
                val ctx = f_2.a
                val raw = ctx.externalCacheDir?.absolutePath
                    ?: (StoragePaths.sdcardRoot.value + "Android/data/${ctx.packageName}/cache/")
                StoragePaths.withTrailingSeparator(raw)
            }
            1 -> {
                val ctx = f_2.a
                // This fallback has no trailing slash, which withTrailingSeparator then adds.
                val raw = ctx.externalCacheDir?.parentFile?.absolutePath
                    ?: (StoragePaths.sdcardRoot.value + "Android/data/${ctx.packageName}")
                StoragePaths.withTrailingSeparator(raw)
            }
            2 -> {
                val ctx = f_2.a
                val raw = ctx.getExternalFilesDir(null)?.absolutePath
                    ?: (StoragePaths.sdcardRoot.value + "Android/data/${ctx.packageName}/files/")
                StoragePaths.withTrailingSeparator(raw)
            }
            3 -> StoragePaths.withTrailingSeparator(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
            )
            // No separator is added here because externalCacheRoot already ends with one, so
            // .../cache/ becomes .../cache/image/.
            4 -> StoragePaths.externalCacheRoot.value + "image/"
            5 -> StoragePaths.externalCacheRoot.value + "imageTemp/"
            6 -> {
                val ctx = f_2.a
                StoragePaths.withTrailingSeparator(ctx.cacheDir.absolutePath)
            }
            7 -> {
                val ctx = f_2.a
                StoragePaths.withTrailingSeparator(ctx.dataDir.absolutePath)
            }
            8 -> {
                val ctx = f_2.a
                StoragePaths.withTrailingSeparator(ctx.filesDir.absolutePath)
            }
            9 -> StoragePaths.withTrailingSeparator(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath
            )
            // A null external storage directory falls back to the literal /sdcard/.
            10 -> StoragePaths.withTrailingSeparator(Environment.getExternalStorageDirectory()?.absolutePath ?: "/sdcard/")
            else -> StoragePaths.withTrailingSeparator(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath
            )
        }
    }
}
