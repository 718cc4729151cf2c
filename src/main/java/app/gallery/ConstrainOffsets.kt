/*
 * Callback over a ConstrainScope that passes horizontalOffset and verticalOffset, each paired with
 * a value from scope.c, to scope.e and scope.f.
 */
package app.gallery

import androidx.constraintlayout.compose.ConstrainScope

class ConstrainOffsets(
    val horizontalOffset: Float,
    val verticalOffset: Float
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(scope: ConstrainScope) {
        scope.e.a(scope.c.d, horizontalOffset)
        scope.f.a(scope.c.e, verticalOffset)
    }
}
