/*
 * Sizes a memory cache in bytes as a share of the app's memoryClass, with the share chosen by the
 * configured performance tier.
 */
package app.memory

import android.app.ActivityManager
import android.content.Context
import app.bitmap.ViewAction
import app.startup.AppConfig
import app.startup.PerformanceTier

internal object MemoryCacheSizer {

    var cache: ViewAction? = null

    /**
     * 根据设备性能档位计算内存缓存容量。
     *
     * 取应用 memoryClass 的一定比例；
     * 获取失败时按档位直接返回固定容量。
     */
    fun computeCacheSize(context: Context): Int {
        val padRatio = when (AppConfig.instance().tier.value) {
            PerformanceTier.NORMAL -> 0.2
            PerformanceTier.LOW_MEMORY -> 0.15
            PerformanceTier.VERY_LOW -> 0.1
        }
        val memoryClass = try {
            val activityManager = context.getSystemService(ActivityManager::class.java)
            activityManager.memoryClass
        } catch (e: Exception) {
            // If the lookup throws, the function returns a fixed byte size for the tier and skips
            // the ratio.
            return when (AppConfig.instance().tier.value) {
                PerformanceTier.NORMAL -> 100 * 1024 * 1024
                PerformanceTier.LOW_MEMORY -> 80 * 1024 * 1024
                PerformanceTier.VERY_LOW -> 50 * 1024 * 1024
            }
        }
        val kilo = 1024.0
        // memoryClass is in megabytes, so NORMAL with 256 gives 0.2 × 256 × 1024 × 1024 = 53687091
        // bytes.
        return (padRatio * memoryClass * kilo * kilo).toInt()
    }
}
