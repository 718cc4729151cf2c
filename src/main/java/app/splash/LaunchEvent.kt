/*
 * Two splash outcomes, each a UiEvent: a bare timeout, or a finish that carries added and excluded
 * category lists.
 */
package app.splash

import com.melnelia.faircolor.bean.CategoryBean
import state.flow.UiEvent

/** One-shot events of the splash. */
sealed class LaunchEvent : UiEvent {
    object Timeout : LaunchEvent()
    data class Finished(val addCategories: List<CategoryBean>, val excludeCategories: List<CategoryBean>) : LaunchEvent()
}
