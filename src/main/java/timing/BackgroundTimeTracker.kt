package timing

/**
 * Six timers that must not count time spent in the background: while the app is paused
 * (pauseStartTime set), the pause length is added to the paused time of each running timer.
 */
object BackgroundTimeTracker {
    var pauseStartTime: Long = 0L
    var firstTimerRunning: Boolean = false
    var secondTimerRunning: Boolean = false
    var thirdTimerRunning: Boolean = false
    var fourthTimerRunning: Boolean = false
    var fifthTimerRunning: Boolean = false
    var sixthTimerRunning: Boolean = false
    var firstTimerPausedTime: Long = 0L
    var secondTimerPausedTime: Long = 0L
    var thirdTimerPausedTime: Long = 0L
    var fourthTimerPausedTime: Long = 0L
    var fifthTimerPausedTime: Long = 0L
    var sixthTimerPausedTime: Long = 0L
}
