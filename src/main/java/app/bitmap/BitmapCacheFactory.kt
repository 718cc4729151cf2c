/*
 * Builds a ViewAction that pairs a MemCache with a BitmapCache sized from the app's heap.
 * createCache picks the MemCache first and then wraps it in the BitmapCache. memoryPercent is set
 * once, at construction, from the low-RAM flag. The cacheSize field is used only when
 * memoryPercent is not positive.
 */
package app.bitmap

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat
import app.analytics.AppLogger
import app.tracking.ButtonClickTracker
import com.android.billingclient.api.i0_2
import com.google.android.gms.internal.ads.o8_2

class BitmapCacheFactory(val context: Context) {

    val useSizeLimit: Boolean = true

    val useLruPolicy: Boolean = true

    var cacheSize: Int = 0

    // Low-RAM devices get a smaller share of the heap
    var memoryPercent: Double = try {
        val manager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
        if (manager.isLowRamDevice) 0.15 else 0.2
    } catch (e: Exception) {
        0.2
    }

    /**
     * 创建 bitmap cache
     */
    fun createCache(): ViewAction {
        val cache: MemCache = getMemCache()
        val bitmapCache: BitmapCache = getBitmapCache(cache)
        return ViewAction(bitmapCache, cache)
    }

    // =======private=========

    private fun getMemCache(): MemCache {
        return if (useLruPolicy) i0_2(4) else AppLogger(18)
    }

    private fun getBitmapCache(cache: MemCache): BitmapCache {
        var cacheSize: Int = this.cacheSize
        if (useSizeLimit) {
            val memoryPercent: Double = memoryPercent
            if (memoryPercent > 0) {
                // Heap size in MB, 256 if it cannot be read
                var memoryClass = 256
                try {
                    val manager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                    // Apps that declare a large heap use largeMemoryClass; any failure here keeps
                    // the 256 default.
                    memoryClass = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                        manager.largeMemoryClass
                    } else {
                        manager.memoryClass
                    }
                } catch (e: Exception) {
                }
                // With memoryPercent 0.2 and memoryClass 256, this gives 0.2 × 256 × 1048576 =
                // 53687091.2, truncated to 53687091 bytes.
                cacheSize = (memoryPercent * memoryClass * 1024.0 * 1024.0).toInt()
            }

            if (cacheSize > 0) {
                return o8_2(cacheSize, cache)
            }
        }
        // Reached only when no positive size results.
        return ButtonClickTracker(cache, 24)
    }
}
