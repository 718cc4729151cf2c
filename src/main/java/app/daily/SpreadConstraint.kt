/*
 * Spans a view across its parent with spreadStart as the inset on both sides, and sets its top
 * spreadTop below the title reference.
 */
package app.daily

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal fun ConstrainScope.SpreadConstraint(
    title: ConstrainedLayoutReference,
    spreadTop: Dp,
    spreadStart: Dp,
    parentStart: ConstraintLayoutBaseScope.VerticalAnchor = parent.start,
    parentEnd: ConstraintLayoutBaseScope.VerticalAnchor = parent.end,
) {
    start.linkTo(parentStart, spreadStart)
    top.linkTo(title.bottom, spreadTop)
    end.linkTo(parentEnd, spreadStart)
    // The width fills the space between the two insets, so with a 16dp spreadStart the panel
    // leaves 16dp free on each side.
    width = Dimension.fillToConstraints
}
