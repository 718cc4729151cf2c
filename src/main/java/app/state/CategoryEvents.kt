package app.state

import state.flow.UiEvent

/** The cached list is shown. */
object CacheLoaded : UiEvent

/** The first page arrived. */
object LoadInitDone : UiEvent

/** The first page failed; [isEmpty] tells whether the cache had nothing either. */
data class EmptyState(val isEmpty: Boolean) : UiEvent

/** A page arrived; [hasMore] is true when the page was short, i.e. there is no more to load. */
data class ListStatus(val isEmpty: Boolean, val hasMore: Boolean) : UiEvent

/** A next page is being loaded. */
object RefreshStarted : UiEvent

/** The next page failed. */
object RefreshFailed : UiEvent
