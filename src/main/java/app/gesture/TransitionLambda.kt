/*
 * Supplies AnimatedContent specs as function objects chosen by an integer kind. Kinds 0 to 3 build
 * 500 ms horizontal slides and fades. Kinds 4 to 7 cast the argument to a number and return it as
 * Int, and they serve as the slides' offset lambdas.
 */
package app.gesture

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

class TransitionLambda(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = when (kind) {
        // The offset lambda returns the full width unchanged, so the content starts one full width
        // toward positive x.
        0 -> { it as AnimatedContentTransitionScope<*>; (slideInHorizontally(tween<IntOffset>(500, 0)) { slideExit(it) as Int }) }
        // An alpha of 0.99 means the fade only moves between 1 and 0.99.
        1 -> { it as AnimatedContentTransitionScope<*>; (fadeOut(tween<Float>(500), 0.99f)) }
        2 -> { it as AnimatedContentTransitionScope<*>; (fadeIn(tween<Float>(500), 0.99f)) }
        3 -> { it as AnimatedContentTransitionScope<*>; (slideOutHorizontally(tween<IntOffset>(500, 0)) { slideOutToStart(it) as Int }) }
        else -> (it as Number).toInt()
    }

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
