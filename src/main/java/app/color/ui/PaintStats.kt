package app.color.ui

import app.colorsource.parcel.AppPreferences
import app.storage.AnalyticsLogger
import image.save.AppContextHolder

/** Colouring counters kept in the "paint_record" store; -1 means not read yet. */
object PaintStats {
    private val store by lazy { AnalyticsLogger(AppContextHolder.context, "paint_record") }
    var todayPlayCount = -1
    var regionTotalCount = -1

    fun prefs(): AnalyticsLogger = store

    /** One more picture opened today. */
    fun recordPlay() {
        if (todayPlayCount == -1) todayPlayCount = store.getInt("today_pic_play_count", 0)
        todayPlayCount++
        store.putInt("today_pic_play_count", todayPlayCount)
    }

    fun loadRegionTotalCount(): Int {
        if (regionTotalCount == -1) regionTotalCount = store.getInt("region_total_total_count", 0)
        return regionTotalCount
    }

    fun loadFinishedPicCount(): Int = GalleryHelper.completedRounds()
}

/** Counts of finished pictures: today's (in the paint store) and all time (completed_rounds). */
object CompletionStats {
    var progressCount = -1

    fun prefs(): AnalyticsLogger = PaintStats.prefs()

    /** One more picture finished. */
    fun flush() {
        if (progressCount == -1) progressCount = prefs().getInt("today_pic_finished_count", 0)
        progressCount++
        prefs().putInt("today_pic_finished_count", progressCount)
        AppPreferences.kv.putLong("completed_rounds", GalleryHelper.completedRounds() + 1L)
    }

    /** How many pictures the user has finished, this one included. */
    fun sourceIndex(): Int = GalleryHelper.completedRounds()
}
