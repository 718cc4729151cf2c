/*
 * Supplies fades and state edits as function objects chosen by kind. Value is a duration in
 * milliseconds, a progress value or a list index.
 */
package app.gesture

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import paintstate.ComposeStateHolder

class UiStateLambda(private val value: Int, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = when (kind) {
        // Kinds 0 and 2 build the same fade in, and kinds 1 and 3 build the same fade out.
        0 -> { it as AnimatedContentTransitionScope<*>; (fadeIn(tween<Float>(value), 0.99f)) }
        1 -> { it as AnimatedContentTransitionScope<*>; (fadeOut(tween<Float>(value), 0.99f)) }
        2 -> { it as AnimatedContentTransitionScope<*>; (fadeIn(tween<Float>(value), 0.99f)) }
        3 -> { it as AnimatedContentTransitionScope<*>; (fadeOut(tween<Float>(value), 0.99f)) }
        4 -> {
            it as ComposeStateHolder
            it.copy(progress = value)
        }
        else -> {
            (it as MutableList<*>).removeAt(value)
            Unit
        }
    }
}
