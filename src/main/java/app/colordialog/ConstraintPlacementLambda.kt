/*
 * Passes the placement scope and the stored layout items to measurer.f whenever the placement
 * block is invoked.
 */
package app.colordialog

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

public class ConstraintPlacementLambda(
    private val measurer: Measurer,
    private val layoutItems: List<Any>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(p1: Placeable.PlacementScope) {
        measurer.f(p1, layoutItems)
    }
}
