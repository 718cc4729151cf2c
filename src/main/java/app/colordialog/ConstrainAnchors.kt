/*
 * Constraint block for constrainAs that centres an item horizontally in the parent and puts its
 * top padding dp below the bottom of the referenced content.
 */
package app.colordialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainAnchors(
    private val contentLayoutRef: ConstrainedLayoutReference,
    private val padding: Float,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 0.dp)
        scope.end.linkTo(scope.parent.end, 0.dp)
        scope.top.linkTo(contentLayoutRef.bottom, padding.dp)
    }
}
