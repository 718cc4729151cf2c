package app.painting.intent

/**
 * What the My Gallery screen asks of PaintingViewModel.
 */
sealed interface PaintingIntent {
    /** Reload both lists from the first page, and the counts. */
    data object Refresh : PaintingIntent

    /** Load the next page of works in progress (finished = false) or finished works. */
    data class LoadMore(val finished: Boolean) : PaintingIntent
}
