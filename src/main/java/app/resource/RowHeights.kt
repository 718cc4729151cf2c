package app.resource

import android.annotation.SuppressLint
import android.content.res.Resources

/** Heights of the system bars, read from the system resources. */
object RowHeights {
    val density: Float
        get() = Resources.getSystem().displayMetrics.density

    /** The status bar height in pixels, or 0 when the system names none. */
    val statusBarHeightPx: Int
        @SuppressLint("DiscouragedApi", "InternalInsetResource")
        get() {
            val res = Resources.getSystem()
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }
}
