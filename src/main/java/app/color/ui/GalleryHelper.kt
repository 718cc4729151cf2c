package app.color.ui

import app.colorsource.parcel.AppPreferences
import com.melnelia.faircolor.model.ColorDetail

/** The picture the user opened last, and how many pictures the user has finished. */
object GalleryHelper {
    @Volatile
    var current: ColorDetail? = null

    fun recordView(detail: ColorDetail) {
        current = detail
    }

    /** Finished pictures; interstitials wait until there are more than new_user_safe_level. */
    fun completedRounds(): Int = AppPreferences.getLong("completed_rounds", 0L).toInt()
}
