package app.metrics

/** Timing of the last picture parse. */
object LoadTimer {
    @Volatile var isLoading = false
    @Volatile var loadStartTime = 0L
    @Volatile var loadEndTime = 0L
}
