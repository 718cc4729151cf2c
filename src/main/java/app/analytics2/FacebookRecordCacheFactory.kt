/*
 * Supplies the lazy initializer that builds the AnalyticsLogger store named "facebook_record" from
 * the app context, through one shared instance.
 */
package app.analytics2

import image.save.AppContextHolder
import app.storage.AnalyticsLogger

class FacebookRecordCacheFactory private constructor() : Function0<AnalyticsLogger> {
    override fun invoke(): AnalyticsLogger {
        return AnalyticsLogger(AppContextHolder.context, "facebook_record")
    }

    companion object {
        val instance = FacebookRecordCacheFactory()
    }
}
