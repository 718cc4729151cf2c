/*
 * Wraps the layout pass of a ConstraintLayout Measurer as a placement function, so the list of
 * measurables can be laid out within a Placeable.PlacementScope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.colordialog

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class PlacementLambda(
    private val measurer: Measurer,
    private val placeables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {

  override fun invoke(scope: Placeable.PlacementScope) {
    with(measurer) { scope.performLayout(placeables) }
  }
}
