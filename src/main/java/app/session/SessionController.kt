package app.session

import session.AppContextHolder

/** Ends the colouring session that PaintTimeObserver starts when the paint page opens. */
class SessionController {
    fun onLeavePaint() {
        AppContextHolder.colorDetail = null
        AppContextHolder.pausedAt = 0L
    }

    companion object {
        val instance = SessionController()
    }
}
