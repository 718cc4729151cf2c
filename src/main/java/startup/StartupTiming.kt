package startup

/** Times of the launch's steps, for the app-open events. */
object StartupTiming {
    var isColdStart = true
    var prepareEndTime = 0L
    var splashDuration = 0L
    @Volatile
    var requestInProgress = false
    var requestStartTime = 0L
    var requestEndTime = 0L
    var requestWaitDuration = 0L
}
