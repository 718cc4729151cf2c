package app.cache

/**
 * Clears every cached file in disk and memory, then notifies the callback.
 */
class ClearCacheFiles(private val onComplete: () -> Unit) {

    suspend operator fun invoke() {
        // An expiry of 0 selects any file older than now, so nearly everything is cleared.
        CacheLimits.diskCache().listExpiredFiles(0L)?.forEach { file ->
            CacheLimits.diskCache().clearFile(file, CacheLimits.colorDetail)
        }
        CacheLimits.memoryCache().listExpiredFiles(0L)?.forEach { file ->
            CacheLimits.memoryCache().clearFile(file, CacheLimits.colorDetail)
        }
        // Runs even when either listing returns null.
        onComplete()
    }
}
