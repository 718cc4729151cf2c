/*
 * Pins a view's top-start corner to the parent, titleTop down and titleStart in. No end or bottom
 * link is set, so the view keeps its own size.
 */
package app.daily

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal fun ConstrainScope.TitleAnchorConstraint(
    titleTop: Dp,
    titleStart: Dp,
    parentTop: ConstraintLayoutBaseScope.HorizontalAnchor = parent.top,
    parentStart: ConstraintLayoutBaseScope.VerticalAnchor = parent.start,
) {
    start.linkTo(parentStart, titleStart)
    top.linkTo(parentTop, titleTop)
}
