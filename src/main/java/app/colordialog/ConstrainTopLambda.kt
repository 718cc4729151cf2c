/*
 * Constraint block that centres a composable horizontally in its parent and pins its bottom above
 * a reference composable, with the Float margin used directly as a Dp value.
 */
package app.colordialog

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTopLambda(
    val reference: ConstrainedLayoutReference,
    val margin: Float
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Pairing start and end parent links centres the element horizontally.
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Sits above the reference, separated by the margin
        scope.bottom.linkTo(reference.top, Dp(margin))
    }
}
