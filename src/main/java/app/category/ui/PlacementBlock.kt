/*
 * Adapts a Measurer and its measured placeables into the placement lambda that Compose layout
 * expects.
 */
package app.category.ui

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * The [PlacementBlock] class
 *
 * 标准代码块（布局约束）
 */
class PlacementBlock(
    private val measurer: Measurer,
    private val placeables: List<Placeable>,
) : (Placeable.PlacementScope) -> Unit {

    /**
     * Each placement pass forwards the scope and the placeables fixed at construction to
     * measurer.f.
     */
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.f(placementScope, placeables)
    }
}
