/*
 * Placement callback that, with measurer as the receiver, calls f on the placement scope with the
 * stored items.
 */
package app.gallery

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class PlacementAction(val measurer: Measurer, val items: List<Placeable>) :
    Function1<Placeable.PlacementScope, Unit> {
    override operator fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.f(items)
        }
    }

}
