package session

import com.melnelia.faircolor.model.ColorDetail

/** The colouring session: the picture, when painting started, time paused, progress at the start. */
object AppContextHolder {
    @Volatile var colorDetail: ColorDetail? = null
    @Volatile var startTime = 0L
    @Volatile var pausedAt = 0L
    @Volatile var startProgress = 0
    @Volatile var actionCount = 0
}
