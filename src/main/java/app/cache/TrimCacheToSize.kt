package app.cache

/**
 * Trims the cache when current usage exceeds 30 MiB, down to 20 MiB.
 */
class TrimCacheToSize(private val onComplete: () -> Unit) {

    suspend operator fun invoke() {
        // 31457280 is 30 × 1024 × 1024 bytes, or 30 MiB.
        if (CacheLimits.currentSize() <= 31457280L) {
            onComplete()
            return
        }
        CacheLimits.diskCache().listExpiredFiles(0)?.let { expired ->
            for (file in expired) {
                CacheLimits.diskCache().clearFile(file, CacheLimits.colorDetail)
                // 20971520 is 20 MiB. Reaching it calls onComplete and returns here.
                if (CacheLimits.currentSize() <= 20971520L) { onComplete(); return }
            }
        }
        CacheLimits.memoryCache().listExpiredFiles(0)?.let { expired ->
            for (file in expired) {
                CacheLimits.memoryCache().clearFile(file, CacheLimits.colorDetail)
                if (CacheLimits.currentSize() <= 20971520L) { onComplete(); return }
            }
        }
        onComplete()
    }
}
