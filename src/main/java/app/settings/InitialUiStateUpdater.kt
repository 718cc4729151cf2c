/*
 * Builds the settings screen's first real state from stored preferences. SettingViewModel passes
 * this shared instance to updateState, and every field is read afresh, so the incoming state is
 * ignored.
 */
package app.settings

import app.color.data.HighlightStyle
import app.startup.AppConfig

internal class InitialUiStateUpdater : (SettingUiState) -> SettingUiState {
	companion object {
        val initialStateFactory = InitialUiStateUpdater()
    }

	override fun invoke(state: SettingUiState): SettingUiState {
		val soundEnabled = SettingsPrefs.isSoundEnabled() == true
        // While the in-memory vibration flag is null, it is filled from storage with a default of
        // true, so a fresh install starts with vibration on.
        if (SettingsPrefs.vibrationEnabled == null) {
            SettingsPrefs.vibrationEnabled = SettingsPrefs.getPrefs().getBoolean("winter_vibration_enable", true)
        }
        val vibrationEnabled: Boolean = SettingsPrefs.vibrationEnabled == true
        val autoColorEnabled = SettingsPrefs.isAutoColorEnabled() == true
        val fillAnimationEnabled = SettingsPrefs.isFillAnimationEnabled() == true
        val shadowType: HighlightStyle = SettingsPrefs.getShadowAreaType()
        AppConfig.getInstance()
        return SettingUiState(soundEnabled, vibrationEnabled, true, autoColorEnabled, fillAnimationEnabled, shadowType, "1.2.1")
    }
}
