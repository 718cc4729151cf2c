package trace

import android.util.Log
import com.melnelia.faircolor.model.ColorDetail

/** Timing of the current picture's load (download and parse), and its failures in the log. */
object PaintTrace {
    @Volatile var colorDetail: ColorDetail? = null
    @Volatile var flag = false
    @Volatile var startTime = 0L
    @Volatile var downloading = false
    @Volatile var downloadStartTime = 0L

    fun log(detail: ColorDetail?, message: String) {
        Log.w("PaintTrace", "${detail?.paintId}: $message (${System.currentTimeMillis() - startTime} ms)")
    }
}
