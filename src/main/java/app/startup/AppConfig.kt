package app.startup

import android.content.pm.ApplicationInfo
import app.context.AppContextHolder

/** Facts about the installed app that requests carry. */
object AppConfig {
    /** The installed app's ApplicationInfo (its packageName is sent with every request). */
    @JvmStatic
    fun getAppInfo(): ApplicationInfo = AppContextHolder.appContext().applicationInfo

    /** The store channel this build is made for: Google Play. */
    @JvmStatic
    fun getChannelInfo(): String = "gp"
}
