package com.melnelia.framework

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.context.AppContextHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/**
 * Base of the app's Application: publishes the application and the current activity to the
 * holders that the rest of the app reads ([f_2], [AppContextHolder]).
 */
open class ApplicationBase : Application(), Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()
        f_2.a = this
        AppContextHolder.init(this)
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = setCurrent(activity)

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) = setCurrent(activity)

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Only the activity that is still current is cleared; a newer one stays.
        if (f_2.b === activity) f_2.b = null
    }

    private fun setCurrent(activity: Activity) {
        if (activity is ComponentActivity) f_2.b = activity
    }
}
