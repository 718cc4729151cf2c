/*
 * Constraint block that links the top, start and end of a reference to the matching parent edges
 * and leaves its bottom unlinked; one shared instance is reused.
 */
package app.colordialog

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

class ConstrainToParentLambda(arity: Int) : Lambda<Unit>(arity), Function1<ConstrainScope, Unit> {
    override fun invoke(constrain: ConstrainScope) {
        val top = constrain.top
        val parent = constrain.parent
        top.linkTo(parent.top)
        constrain.start.linkTo(parent.start)
        constrain.end.linkTo(parent.end)
    }

    companion object {
        @JvmField
        val instance = ConstrainToParentLambda(1)
    }
}
