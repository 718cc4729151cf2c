package ads.core

import android.content.Context

/** An ad SDK's set-up: init with the app context, then onCreate once an activity exists. */
abstract class SdkInitializer {
    abstract fun init(context: Context)
    abstract fun onCreate()
}
