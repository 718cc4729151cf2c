package app.events

import kotlinx.coroutines.flow.MutableSharedFlow

/** Requests to the library: show the category with this id. */
object LibraryEvents {
    val events = MutableSharedFlow<Long>(extraBufferCapacity = 1)
}
