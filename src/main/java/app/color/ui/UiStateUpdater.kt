/*
 * Returns a copy of the current PaintUiState with colorGroup replaced by the captured value, which
 * may be null, for any kind.
 */
package app.color.ui

import app.color.data.ColorGroupInfo
import uistate.PaintUiState

class UiStateUpdater(
    private val state: ColorGroupInfo?,
    private val kind: Int
) : (PaintUiState) -> PaintUiState {
    override operator fun invoke(current: PaintUiState): PaintUiState {
        return when (kind) {
            0 -> current.copy(colorGroup = state)
            else -> current.copy(colorGroup = state)
        }
    }
}
