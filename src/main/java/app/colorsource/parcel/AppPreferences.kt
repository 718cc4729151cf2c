package app.colorsource.parcel

import app.storage.AnalyticsLogger
import image.save.AppContextHolder

/**
 * The "user_record" store of the session statistics. Each cache is -1 until read from the store.
 */
object AppPreferences {

    val kv: AnalyticsLogger by lazy { AnalyticsLogger(AppContextHolder.context, "user_record") }

    /** Foreground time written out by the 5-minute ticks and not yet reported. */
    var activeTimeCache: Long = -1L

    /** Time of the first entry today. */
    var firstIntoTime: Long = -1L

    private var playTimeCache: Long = -1L

    fun activeTime(): Long {
        if (activeTimeCache < 0L) activeTimeCache = kv.getLong("user_last_active_time", 0L)
        return activeTimeCache
    }

    /** Total play time of a new user, summed over the sessions. */
    fun playTime(): Long {
        if (playTimeCache < 0L) playTimeCache = kv.getLong("new_user_play_time", 0L)
        return playTimeCache
    }

    fun addPlayTime(duration: Long) {
        playTimeCache = playTime() + maxOf(duration, 0L)
        kv.putLong("new_user_play_time", playTimeCache)
    }

    /** The last retention day recorded (1, 2, 3, 4, 7, 14 or 30), 0 if none. */
    fun retentionDay(): Int = kv.getInt("retention_day", 0)

    fun setRetentionDay(day: Int) = kv.putInt("retention_day", day)

    fun getLong(key: String, defValue: Long): Long = kv.getLong(key, defValue)

    fun putLong(key: String, value: Long) = kv.putLong(key, value)

    fun putBoolean(key: String?, value: Boolean) = kv.putBoolean(key, value)
}
