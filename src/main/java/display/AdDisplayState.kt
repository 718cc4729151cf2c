package display

/**
 * Whether a full-screen ad is on screen, when it was shown and closed, and a pending wait (for
 * example a countdown) that the ad interrupted.
 */
object AdDisplayState {
    @Volatile
    var adShowing = false
    var shownAt = 0L
    var closedAt = 0L

    /** Set once the interrupted wait has been dealt with, so it is not resumed twice. */
    var handled = false

    /** Time left of the interrupted wait; 0 when none is pending. */
    var pendingTime = 0L

    /** Resumes the interrupted wait after the ad closed: it is dealt with and no longer pending. */
    fun resumePending() {
        handled = true
        pendingTime = 0L
    }
}
