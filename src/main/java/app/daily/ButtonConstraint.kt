/*
 * Centres a view horizontally between the paint reference's end and rootEnd and aligns its bottom
 * with paint's bottom, as for the daily card's open button.
 */
package app.daily

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal fun ConstrainScope.ButtonConstraint(
    paint: ConstrainedLayoutReference,
    rootEnd: ConstraintLayoutBaseScope.VerticalAnchor = parent.end,


    ) {
    end.linkTo(rootEnd, 0.dp)
    start.linkTo(paint.end, 0.dp)
    bottom.linkTo(paint.bottom, 0.dp)
}
