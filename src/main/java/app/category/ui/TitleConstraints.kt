/*
 * Provides a ConstraintLayout constraint block that anchors an element to its parent's top-start
 * corner, using two float distances converted to dp.
 */
package app.category.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * The [TitleConstraints] class
 *
 * 标题约束
 */
class TitleConstraints(
    private val titleTop: Float,
    private val titleStart: Float
) : (ConstrainScope) -> Unit {

    /**
     * The icon constraints take the same two values, which keeps the title and the settings icon
     * on the same top margin.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, titleTop.dp)
        // A titleStart of 20f puts the element 20.dp from the parent's start edge.
        scope.start.linkTo(scope.parent.start, titleStart.dp)
    }
}
