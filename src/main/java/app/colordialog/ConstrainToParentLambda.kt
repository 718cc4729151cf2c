package app.colordialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable
import kotlin.jvm.internal.Lambda

class ConstrainToParentLambda(arity: Int) : Lambda<Unit>(arity), Function1<ConstrainScope, Unit> {
    override fun invoke(constrain: ConstrainScope) {
        // Links three anchors to the parent's matching anchors, each with a 0f margin.
        val top = constrain.g
        val parent = constrain.c
        HorizontalAnchorable.a(top, parent.f, 0.0f, 6)
        VerticalAnchorable.a(constrain.d, parent.c, 0.0f, 6)
        VerticalAnchorable.a(constrain.f, parent.e, 0.0f, 6)
    }

    /**
     * One shared instance is enough because invoke keeps no state between calls.
     */
    companion object {
        @JvmField
        val instance = ConstrainToParentLambda(1)
    }
}
