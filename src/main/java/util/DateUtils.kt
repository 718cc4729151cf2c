package util

import java.util.Calendar

object DateUtils {
    /**
     * Calendar days from start to end in the device's time zone: 0 on the same day, 1 the next
     * day, whatever the hours. Rounded so a daylight-saving day of 23 or 25 hours still counts one.
     */
    fun daysBetween(start: Long, end: Long): Int {
        val days = (startOfDay(end) - startOfDay(start)) / (24 * 60 * 60 * 1000.0)
        return Math.round(days).toInt()
    }

    private fun startOfDay(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
