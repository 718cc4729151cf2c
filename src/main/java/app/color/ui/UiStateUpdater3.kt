/*
 * Pure reducers that return an edited copy of ComposeStateHolder, chosen by `mode` and exposed as
 * two shared instances.
 */
package app.color.ui

import app.color.state.ColorPhase
import app.color.state.ComposeStateHolder

class UiStateUpdater3(private val mode: Int) :
    (ComposeStateHolder) -> ComposeStateHolder {
    override fun invoke(state: ComposeStateHolder): ComposeStateHolder {
        // Mode 0 only disables scrolling; any other mode sets ColorFinished and clears isPainting,
        // and `copy` keeps every other field.
        when (mode) {
            0 -> {
                return state.copy(isScrollEnabled = false)
            }
            else -> {
                return state.copy(colorPhase = ColorPhase.ColorFinished, isPainting = false)
            }
        }
    }

    companion object {
        @JvmField
        val disableScroll: (ComposeStateHolder) -> ComposeStateHolder = UiStateUpdater3(0)
        @JvmField
        val finishColoring: (ComposeStateHolder) -> ComposeStateHolder = UiStateUpdater3(1)
    }
}
