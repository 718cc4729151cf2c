// Stand-in for the ThinkingData Analytics SDK's TDConfig (not available here): holds the app id,
// server URL and default time zone the app configures.
package cn.thinkingdata.analytics

import android.content.Context
import java.util.TimeZone

class TDConfig private constructor(val context: Context, val appId: String, val serverUrl: String) {
    var defaultTimeZone: TimeZone = TimeZone.getDefault()
        private set

    fun setDefaultTimeZone(timeZone: TimeZone) {
        defaultTimeZone = timeZone
    }

    companion object {
        private val configs = HashMap<String, TDConfig>()

        @JvmStatic
        fun getInstance(context: Context, appId: String, serverUrl: String): TDConfig = synchronized(configs) {
            configs.getOrPut(appId) { TDConfig(context.applicationContext ?: context, appId, serverUrl) }
        }
    }
}
