/*
 * Places a view directly below the today reference, centred horizontally between the paint
 * reference's end and rootEnd, as for the day number under the today label.
 */
package app.daily

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal fun ConstrainScope.DayTextConstraint(
    paint: ConstrainedLayoutReference,
    today: ConstrainedLayoutReference,
    rootEnd: ConstraintLayoutBaseScope.VerticalAnchor = parent.end,

    ) {
    start.linkTo(paint.end, 0.dp)
    top.linkTo(today.bottom, 0.dp)
    end.linkTo(rootEnd, 0.dp)
}
