package watermark

object WatermarkAlignment {
    /** When the activity last came to the front (ActivityTimeObserver). */
    var activityStartTime: Long = 0L
}
