/*
 * Deletes expired files, first from the disk cache and then from the memory cache. It acts only
 * once usage exceeds triggerBytes and stops as soon as usage reaches targetBytes.
 */
package app.cache

/**
 * Removes expired cache files until current usage falls to targetBytes or below.
 */
class ClearExpiredCacheFiles {

    suspend operator fun invoke() {
        if (CacheLimits.currentSize() <= CacheLimits.triggerBytes) return

        CacheLimits.diskCache().listExpiredFiles(CacheLimits.expireMillis)?.let { expired ->
            for (file in expired) {
                CacheLimits.diskCache().clearFile(file, CacheLimits.colorDetail)
                // Size is re-read after every deletion, so the loop stops at the first file that
                // brings usage to targetBytes or below.
                if (CacheLimits.currentSize() <= CacheLimits.targetBytes) return
            }
        }
        CacheLimits.memoryCache().listExpiredFiles(CacheLimits.expireMillis)?.let { expired ->
            for (file in expired) {
                CacheLimits.memoryCache().clearFile(file, CacheLimits.colorDetail)
                if (CacheLimits.currentSize() <= CacheLimits.targetBytes) return
            }
        }
    }
}
