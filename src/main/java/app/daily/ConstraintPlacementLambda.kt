/*
 * Runs a Measurer's performLayout over a fixed list of measurables inside a given placement scope,
 * so that placing a constraint layout's children can be passed around as a one-argument function.
 */
package app.daily

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

/**
 * Places the measured children of a constraint layout through its [Measurer].
 */
class ConstraintPlacementLambda(
    val localMeasurer: Measurer,
    val measurables: List<Measurable>,
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(localMeasurer) {
            scope.performLayout(
                measurables
            )
        }
    }
}
