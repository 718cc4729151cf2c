/*
 * Loops while the given context is active and turns each press-and-release into a tap when the
 * first pointer moved less than the limit on both axes. Presses are read in the Initial pass and
 * releases in the Main pass. A qualifying release has its first change consumed before onTap runs.
 */
package app.gesture

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.changedToUp
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.isActive

internal suspend fun AwaitPointerEventScope.tapSlopWatcher(
    context: CoroutineContext, slop: Float, onTap: () -> Unit
) {
    var start = Offset.Zero
    while (context.isActive) {
        val press = awaitPointerEvent(PointerEventPass.Initial)
        if (press.type != PointerEventType.Press) continue
        if (press.changes.any { !it.pressed }) continue

        start = press.changes[0].position

        var release = awaitPointerEvent(PointerEventPass.Main)
        // Ends only on a Release event where every pointer went up, so a multi-finger gesture
        // closes on its last lift.
        while (release.type != PointerEventType.Release || !release.changes.all { it.changedToUp() }) {
            release = awaitPointerEvent(PointerEventPass.Main)
        }

        val dragLength = release.changes[0].position - start
        // A negative slop falls back to the view configuration's touch slop
        val maxDistance = if (slop < 0) viewConfiguration.touchSlop else slop
        // Both axes must stay strictly below the limit. With slop 8, a move of (3, 8) is not a
        // tap.
        if (abs(dragLength.x) < maxDistance && abs(dragLength.y) < maxDistance) {
            release.changes[0].consume()
            onTap()
        }
    }
}
