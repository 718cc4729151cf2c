/*
 * Tracks how long a paint screen is active through shared AppContextHolder fields. onCreate starts
 * a session by recording the detail, start time, starting progress and a zero pause time and
 * action count. onPause records when the screen left, and onResume moves startTime forward by the
 * paused span so that elapsed time leaves out pauses. visibleState is true between resume and
 * pause.
 */
package app.color.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.melnelia.faircolor.model.ColorDetail
import jp.CommonHelpers
import session.AppContextHolder

class PaintTimeObserver(
    private val colorDetail: ColorDetail,
    private val visibleState: MutableState<Boolean>
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        visibleState.value = true
        // Shift the start time by the time spent paused
        if (AppContextHolder.pausedAt > 0L) {
            val now = System.currentTimeMillis()
            // Example: paused at 10000 and resumed at 13000, startTime moves 3000 later. A
            // negative gap counts as zero, and the first resume after onCreate shifts nothing
            // because pausedAt is 0.
            AppContextHolder.startTime += CommonHelpers.maxLong(now - AppContextHolder.pausedAt, 0L)
        }
        AppContextHolder.pausedAt = 0L
    }

    override fun onPause(owner: LifecycleOwner) {
        visibleState.value = false
        AppContextHolder.pausedAt = System.currentTimeMillis()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        AppContextHolder.colorDetail = colorDetail
        AppContextHolder.startTime = System.currentTimeMillis()
        AppContextHolder.startProgress = colorDetail.colorAttribute.progress
        AppContextHolder.pausedAt = 0L
        AppContextHolder.actionCount = 0
        val cachedHolder = com.moloco.sdk.internal.publisher.nativead.l.b
        if (cachedHolder != null) {
            cachedHolder.activate("enter_paint")
        }
    }
}
