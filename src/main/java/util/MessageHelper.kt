package util

import kotlinx.coroutines.flow.MutableSharedFlow

object MessageHelper {
    /** Hands [message] to the page's message sink (shown as a toast). */
    fun show(sink: MutableSharedFlow<String>, message: String) {
        sink.tryEmit(message)
    }
}
