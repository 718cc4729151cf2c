/*
 * Each call builds a new AnalyticsLogger on the app context named ads_record; instance is exposed
 * to Java as a static field.
 */
package app.ads3

import image.save.AppContextHolder
import app.storage.AnalyticsLogger

class RecordStoreFactory : () -> AnalyticsLogger {
    override fun invoke() = AnalyticsLogger(
        AppContextHolder.context,
        "ads_record",
    )

    companion object {
        /** 单例实例 */
        @JvmField
        val instance = RecordStoreFactory()
    }
}
