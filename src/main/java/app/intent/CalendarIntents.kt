package app.intent

import state.flow.UiEvent

/** What the Daily screen asks of CalendarViewModel: load the next page, or run the refresh step. */
sealed interface CalendarIntent

object LoadIntent : CalendarIntent

object RefreshIntent : CalendarIntent

/** A page load has started. */
object StartIntent : UiEvent

/** A page load failed. */
object ErrorEffect : UiEvent

/** A page arrived; [hasMore] tells whether another page may follow. */
data class HasMoreEffect(val hasMore: Boolean) : UiEvent
