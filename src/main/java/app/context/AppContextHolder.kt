package app.context

import android.annotation.SuppressLint
import android.content.Context

/** The application context, set once when the application starts ([init]). */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    @Volatile
    private var app: Context? = null

    @JvmStatic
    fun init(context: Context) {
        app = context.applicationContext ?: context
    }

    @JvmStatic
    fun appContext(): Context = app ?: error("AppContextHolder.init was not called")

    @JvmStatic
    fun getContext(): Context = appContext()
}
