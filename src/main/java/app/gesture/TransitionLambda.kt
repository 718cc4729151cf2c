package app.gesture

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

class TransitionLambda(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kinds 0 to 3 build transitions with 500 ms tweens; every other kind returns its argument
     * converted to Int.
     */
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> { it as AnimatedContentTransitionScope<*>; (EnterExitTransitionKt.n(tween<IntOffset>(500, 0), slideExit)) }
        1 -> { it as AnimatedContentTransitionScope<*>; (EnterExitTransitionKt.f(0.99f, tween<Float>(500))) }
        2 -> { it as AnimatedContentTransitionScope<*>; (EnterExitTransitionKt.d(0.99f, tween<Float>(500))) }
        3 -> { it as AnimatedContentTransitionScope<*>; (EnterExitTransitionKt.q(tween<IntOffset>(500, 0), slideOutToStart)) }
        else -> (it as Number).toInt()
    }

    /**
     * scaleExit, slideExit, intIdentity and slideOutToStart all take the Int conversion branch.
     */
    companion object {
        val slideEnter = TransitionLambda(0)
        val fadeEnter = TransitionLambda(1)
        val fadeExit = TransitionLambda(2)
        val scaleEnter = TransitionLambda(3)
        val scaleExit = TransitionLambda(4)
        val slideExit = TransitionLambda(5)
        val intIdentity = TransitionLambda(6)
        val slideOutToStart = TransitionLambda(7)
    }
}
