package haptics

import android.os.Build
import android.os.VibrationEffect
import androidx.annotation.RequiresApi

object VibrationPatterns {
    /** The short tick played on each fill. */
    @RequiresApi(Build.VERSION_CODES.O)
    fun pattern(): VibrationEffect = VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE)
}
