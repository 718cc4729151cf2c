package watermark

import com.melnelia.faircolor.model.ColorDetail

object WatermarkAlignment {
    /** When the activity last came to the front (ActivityTimeObserver). */
    var activityStartTime: Long = 0L

    /** The Library picture the user opened last. */
    @Volatile
    var selected: ColorDetail? = null

    fun onLibrarySelected(detail: ColorDetail) {
        selected = detail
    }
}
