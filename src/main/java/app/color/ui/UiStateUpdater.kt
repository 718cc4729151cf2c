package app.color.ui

import app.color.data.ColorGroupInfo
import uistate.PaintUiState

class UiStateUpdater(
    private val state: ColorGroupInfo,
    private val kind: Int
) {
    /**
     * Both kinds return a copy with only colorGroupInfo replaced.
     */
    operator fun invoke(current: PaintUiState): PaintUiState {
        return when (kind) {
            0 -> current.copy(colorGroupInfo = state)
            else -> current.copy(colorGroupInfo = state)
        }
    }
}
