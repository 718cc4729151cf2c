/*
 * Placement step for a ConstraintLayout measure pass. It keeps the Measurer and the list of
 * measurables given at construction and, when run inside a Placeable.PlacementScope, hands the
 * scope and that list to measurer.f.
 */
package app.colordialog

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class PlacementLambda2 : (Placeable.PlacementScope) -> Unit {

    private val measurer: Measurer

    private val placeables: List<Measurable>


    constructor(measurer: Measurer, placeables: List<Measurable>) {
        this.measurer = measurer
        this.placeables = placeables
    }

    override fun invoke(scope: Placeable.PlacementScope) {
        val measurer = measurer
        val placeables = placeables
        measurer.f(scope, placeables)
        return

    }
}
