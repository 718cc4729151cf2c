package app.context

import android.annotation.SuppressLint
import android.content.Context
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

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

    /** The picture opened last and the screen it was opened from, for the picture's events. */
    @Volatile
    var openedDetail: ColorDetail? = null
    @Volatile
    var openedSource: ColorSourceData? = null

    fun setDailyContext(detail: ColorDetail, source: ColorSourceData) {
        openedDetail = detail
        openedSource = source
    }
}
