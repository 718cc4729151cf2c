/*
 * Returns a copy of the state with one field taken from the intent, chosen by kind. Each kind
 * casts the intent to one class, so passing kind 0 with a SoundSwitch throws ClassCastException.
 */
package app.settings

import app.mvi.WatermarkAlignment

internal class UiStateUpdater(private val intent: WatermarkAlignment, private val kind: Int) : (SettingUiState) -> SettingUiState {
	override fun invoke(state: SettingUiState): SettingUiState {
		when(kind) {
            0 -> return state.copy(fillAnimationSwitch = (intent as FillAnimationSwitch).selected)
            1 -> return state.copy(soundSwitch = (intent as SoundSwitch).selected)
            2 -> return state.copy(vibrationSwitch = (intent as VibrationSwitch).selected)
            3 -> return state.copy(autoSelectColorSwitch = (intent as AutoSelectSwitch).selected)
            else -> return state.copy(shadowType = (intent as ShadowTypeChange).type)
        }
    }
}
