/*
 * Links a view's top and bottom to the parent with no margin, which centres it vertically, and
 * sets its start titleStart from the parent's start, as the daily card does for its item.
 */
package app.daily

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal fun ConstrainScope.TitleStartConstraint(
    titleStart: Dp,
    parentStart: ConstraintLayoutBaseScope.VerticalAnchor = parent.start,
    parentTop: ConstraintLayoutBaseScope.HorizontalAnchor = parent.top,
    parentBottom: ConstraintLayoutBaseScope.HorizontalAnchor = parent.bottom,
) {
    start.linkTo(parentStart, titleStart)
    top.linkTo(parentTop, 0.dp)
    bottom.linkTo(parentBottom, 0.dp)
}
