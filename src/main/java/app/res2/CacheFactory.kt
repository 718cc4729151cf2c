/*
 * Lazily builds and caches one of two process-wide caches, chosen by kind. Kind 0 gives a bitmap
 * memory cache sized by MemoryCacheSizer, and any other value gives a disk cache in CacheLimits'
 * directory. Each branch locks its holder's instance and returns the stored cache when one exists,
 * so concurrent calls create at most one cache per holder.
 */
package app.res2

import app.bitmap.BitmapCacheFactory
import app.cache.CacheHolder
import app.cache.CacheLimits
import app.disk.DiskCacheBuilder
import app.memory.MemoryCacheSizer
import com.melnelia.faircolor.Application
import java.io.File
import okio.Path.Companion.toOkioPath

class CacheFactory(val context: Application, val kind: Int) : () -> Any? {

    override fun invoke(): Any {
        return when (kind) {
            0 -> synchronized(MemoryCacheSizer.instance) {
                MemoryCacheSizer.cache ?: run {
                    val factory = BitmapCacheFactory(context)
                    val n = MemoryCacheSizer.computeCacheSize(context)
                    // A size of 0 passes here, while the disk branch below needs a strictly
                    // positive byte limit.
                    require(n >= 0) { "size must be >= 0." }
                    factory.memoryPercent = 0.0
                    factory.cacheSize = n
                    val cache = factory.createCache()
                    MemoryCacheSizer.cache = cache
                    cache
                }
            }

            else -> synchronized(CacheHolder.instance) {
                CacheHolder.cache ?: run {
                    val builder = DiskCacheBuilder()
                    val dir = CacheLimits.cacheDir.value as File
                    builder.directory = dir.toOkioPath()
                    val size = CacheLimits.sizeLimit
                    require(size > 0) { "size must be > 0." }
                    builder.maxSizePercent = 0.0
                    builder.maxSizeBytes = size
                    val cache = builder.build()
                    CacheHolder.cache = cache
                    cache
                }
            }
        }
    }
}
