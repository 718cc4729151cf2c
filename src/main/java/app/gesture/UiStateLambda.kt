package app.gesture

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.tween
import i3.ComposeStateValue

class UiStateLambda(private val value: Int, private val kind: Int) : Function1<Any?, Any?> {
    /**
     * value is the tween duration in ms for kinds 0 to 3, the new field value for kind 4, and the
     * index to remove otherwise.
     */
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> { it as AnimatedContentTransitionScope<*>; (EnterExitTransitionKt.d(0.99f, tween<Float>(value))) }
        1 -> { it as AnimatedContentTransitionScope<*>; (EnterExitTransitionKt.f(0.99f, tween<Float>(value))) }
        2 -> { it as AnimatedContentTransitionScope<*>; (EnterExitTransitionKt.d(0.99f, tween<Float>(value))) }
        3 -> { it as AnimatedContentTransitionScope<*>; (EnterExitTransitionKt.f(0.99f, tween<Float>(value))) }
        4 -> {
            it as ComposeStateValue
            // Returns a copy; the received object is left unchanged.
            it.copy(value = value)
        }
        else -> {
            (it as MutableList<*>).removeAt(value)
            // The removed element is dropped, not returned.
            Unit
        }
    }
}
