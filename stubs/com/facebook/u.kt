// Stand-in for the Facebook SDK's FacebookSdk (not available here), under the shrunk name the app
// calls: k = sdkInitialize, b = getApplicationId, d = getExecutor, t = the "fully initialised" flag.
package com.facebook

import android.content.Context
import android.content.pm.PackageManager
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object u {
    fun interface InitializeCallback {
        fun onInitialized()
    }

    @JvmField
    var t: Boolean = false

    private var applicationId: String? = null
    private val executor: Executor = Executors.newSingleThreadExecutor { Thread(it, "facebook-sdk").apply { isDaemon = true } }

    /** Reads the application id from the manifest meta-data, as the SDK does. */
    @JvmStatic
    fun k(context: Context) {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        applicationId = info.metaData?.getString("com.facebook.sdk.ApplicationId")
    }

    @JvmStatic
    fun b(): String? = applicationId

    @JvmStatic
    fun d(): Executor = executor
}
