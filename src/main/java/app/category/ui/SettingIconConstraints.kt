/*
 * Provides a ConstraintLayout constraint block that anchors an element to its parent's top-end
 * corner, using two distances passed in as plain floats.
 */
package app.category.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * The [SettingIconConstraints] class
 *
 * 设置按钮约束
 */
class SettingIconConstraints(
    private val titleTop: Float,
    private val titleStart: Float
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        // The floats are turned into dp here, so a titleTop of 16f leaves a 16.dp gap below the
        // parent's top.
        scope.top.linkTo(scope.parent.top, titleTop.dp)
        // The title's start distance is reused as the end margin, so the icon sits as far from the
        // right edge as the title sits from the left.
        scope.end.linkTo(scope.parent.end, titleStart.dp)
    }
}
