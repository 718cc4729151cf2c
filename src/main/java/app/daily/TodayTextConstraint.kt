/*
 * Aligns a view's top with the paint reference's top and centres it horizontally between paint's
 * end and rootEnd, as for the today label.
 */
package app.daily

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal fun ConstrainScope.TodayTextConstraint(
    paint: ConstrainedLayoutReference,
    rootEnd: ConstraintLayoutBaseScope.VerticalAnchor = parent.end,

    ) {
    start.linkTo(paint.end, 0.dp)
    top.linkTo(paint.top, 0.dp)
    end.linkTo(rootEnd, 0.dp)
}
