/*
 * Runs tapSlopWatcher in a pointer event scope with the caller's coroutine context, whose
 * cancellation ends the watcher's loop.
 */
package app.gesture

import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.coroutineContext

internal suspend fun PointerInputScope.pointerTapLauncher(
    slop: Float, onTap: () -> Unit
) {
    val context = coroutineContext
    awaitPointerEventScope { tapSlopWatcher(context, slop, onTap) }
}
