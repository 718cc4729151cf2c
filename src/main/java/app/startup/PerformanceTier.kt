package app.startup

/** Device tier by total memory, used to size the image memory cache. */
enum class PerformanceTier {
    NORMAL,
    LOW_MEMORY,
    VERY_LOW,
}

/** Above 6 GiB of total memory NORMAL, above 3 GiB LOW_MEMORY, else VERY_LOW. */
internal fun createLazyId(info: AppInfo): PerformanceTier {
    val totalMemGb = info.memorySize / 1024 / 1024 / 1024f
    return if (totalMemGb > 6.0f) PerformanceTier.NORMAL
    else if (totalMemGb > 3.0f) PerformanceTier.LOW_MEMORY
    else PerformanceTier.VERY_LOW
}
