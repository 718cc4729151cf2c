package app.colorsource.parcel

import app.storage.AnalyticsLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/** How many times the app has been entered; -1 until read from [prefs]. */
object LaunchCounter {
    var intoAppCount = -1
    val prefs by lazy { AnalyticsLogger(f_2.appContext, "launch_counter") }
}
