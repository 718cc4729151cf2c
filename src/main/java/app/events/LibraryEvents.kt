package app.events

import kotlinx.coroutines.channels.Channel

/** Requests to the library: show the category with this id. */
object LibraryEvents {
    val events = Channel<Long>(Channel.CONFLATED)
}
