/*
 * Immutable snapshot of the settings screen; each change makes a copy with one field replaced.
 */
package app.settings

import app.color.data.HighlightStyle
import state.flow.UiState

data class SettingUiState(val soundSwitch: Boolean, val vibrationSwitch: Boolean, val colorSplatterSwitch: Boolean, val autoSelectColorSwitch: Boolean, val fillAnimationSwitch: Boolean, val shadowType: HighlightStyle, val appVersion: String) : UiState
