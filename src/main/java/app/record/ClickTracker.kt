package app.record

import com.melnelia.faircolor.model.ColorDetail

/** The daily picture the user tapped last. */
object ClickTracker {
    @Volatile
    var lastClicked: ColorDetail? = null

    fun trackClick(detail: ColorDetail) {
        lastClicked = detail
    }
}
