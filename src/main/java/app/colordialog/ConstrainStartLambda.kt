/*
 * Constraint block that centres a composable horizontally in its parent and pins its top below a
 * reference composable, with the Float margin used directly as a Dp value.
 */
package app.colordialog

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainStartLambda(
    val reference: ConstrainedLayoutReference,
    val margin: Float
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Linking both start and end to the parent centres the element horizontally.
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Sits below the reference, separated by the margin
        scope.top.linkTo(reference.bottom, Dp(margin))
    }
}
