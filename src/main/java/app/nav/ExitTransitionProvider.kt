/*
 * Always returns ExitTransition.None whatever the scope, so screens leave without animation.
 */
package app.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition

/**
 * 退出转换提供者，返回无动画
 */
object ExitTransitionProvider : (AnimatedContentTransitionScope<*>) -> ExitTransition {

    override fun invoke(transitionScope: AnimatedContentTransitionScope<*>): ExitTransition {
        return ExitTransition.None
    }
}
