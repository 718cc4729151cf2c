package activation

import android.app.Application
import com.facebook.appevents.AppEventsLogger

/** Starts Facebook's app-activation (install and session) logging for the application. */
object AppActivator {
    @JvmStatic
    fun activateApp(application: Application, applicationId: String?) {
        AppEventsLogger.activateApp(application, applicationId)
    }
}
