/*
 * Measures how long an owner stays resumed. onResume stores the start time in WatermarkAlignment,
 * and onPause reads it, turns the length into seconds and sends "activity_time" for stretches
 * longer than 5 seconds.
 */
package app.colorsource.parcel

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jp.CommonHelpers
import tracking.AnalyticsFacade
import watermark.WatermarkAlignment

class ActivityTimeObserver : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        WatermarkAlignment.activityStartTime = System.currentTimeMillis()
    }

    override fun onPause(owner: LifecycleOwner) {
        val currentTime = System.currentTimeMillis()
        val duration: Long = CommonHelpers.maxLong(currentTime - WatermarkAlignment.activityStartTime, 0L)
        // Caps the length at 120 minutes, so a 3-hour stretch is sent as 7200 seconds.
        val finalDuration = minOf(duration, 120 * 60 * 1000L)
        val actTimeSeconds = finalDuration / 1000
        // Integer division truncates, so 5999 ms gives 5 and is not sent, while 6000 ms gives 6
        // and is.
        if (actTimeSeconds > 5) {
            val bundle = Bundle().apply {
                putLong("time_duration", actTimeSeconds)
            }
            AnalyticsFacade.trackEveryTime(bundle, "activity_time")
        }
    }
}
