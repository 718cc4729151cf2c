/*
 * Callback over a ConstrainScope that passes horizontalMargin and verticalMargin, each with a
 * value read from scope.c, to scope members.
 */
package app.gallery

import androidx.constraintlayout.compose.ConstrainScope

class ConstrainMargins(
    val horizontalMargin: Float,
    val verticalMargin: Float
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(scope: ConstrainScope) {
        scope.e.a(scope.c.d, horizontalMargin)
        scope.d.a(scope.c.c, verticalMargin)
    }


}
