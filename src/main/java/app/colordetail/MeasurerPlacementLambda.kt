/*
 * Places measured children by running the Measurer's performLayout inside a placement scope, as an
 * invokable object usable where a placement lambda is expected.
 */
package app.colordetail

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class MeasurerPlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
