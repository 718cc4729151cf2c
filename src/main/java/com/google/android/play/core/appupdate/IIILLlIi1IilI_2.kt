package com.google.android.play.core.appupdate

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/**
 * The app's second name for the application / current activity holder (the shrinker moved it
 * into this package); it reads the one that ApplicationBase fills, [f_2].
 */
object IIILLlIi1IilI_2 {

    val appContext: Context
        get() = f_2.a

    val IliiL1LliI1i: Application
        get() = f_2.a

    val ILIi1L11I1l: ComponentActivity?
        get() = f_2.b
}
