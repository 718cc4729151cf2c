/*
 * Wraps ConstraintLayout's placement step as a function object: when invoked in a placement scope,
 * the measurer places the stored measurables.
 */
package app.daily

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class PlacementLambda(private val measurer: Measurer, private val layoutItems: List<Measurable>): Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(layoutItems) }
    }
}
