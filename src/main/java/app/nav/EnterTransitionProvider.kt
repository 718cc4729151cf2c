/*
 * Supplies a transition that always yields EnterTransition.None, so destinations using it appear
 * without animation.
 */
package app.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition

/**
 * 进入转换提供者，返回无进入动画
 */
object EnterTransitionProvider : (AnimatedContentTransitionScope<*>) -> EnterTransition {

    override fun invoke(transitionScope: AnimatedContentTransitionScope<*>): EnterTransition {
        return EnterTransition.None
    }
}
