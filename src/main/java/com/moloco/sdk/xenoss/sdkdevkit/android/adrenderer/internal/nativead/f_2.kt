package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity

/**
 * The app's own holder of the application and the current activity (the shrinker moved it into
 * this package). ApplicationBase sets both.
 */
object f_2 {

    /** The application, set in ApplicationBase.onCreate. */
    lateinit var a: Application

    /** The activity last created or resumed; null again once it is destroyed. */
    var b: ComponentActivity? = null

    val appContext: Context
        get() = a
}
