/*
 * Lays the entries out as a plain vertical stack, with no spacing or scrolling of its own.
 */
package app.cachedebug

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight

/** Stacks the banner panel's log entries top to bottom, each as wide as the panel allows. */
object LogEntriesMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Minimums are dropped so an entry keeps its own size instead of being stretched to the
        // panel's.
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        // With unbounded width the widest entry sets the width; with no entries it is 0.
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else placeables.maxOfOrNull { it.width } ?: 0
        // Heights beyond maxHeight are clamped, so later entries are still placed but fall outside
        // the layout.
        val height = constraints.constrainHeight(placeables.sumOf { it.height })
        return layout(width, height) {
            var y = 0
            placeables.forEach {
                it.place(0, y)
                y += it.height
            }
        }
    }
}
