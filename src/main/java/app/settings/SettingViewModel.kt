/*
 * Holds the settings screen state and turns user actions into state changes, stored preferences
 * and analytics events. The state starts from placeholder values, which are replaced during
 * construction by values read from preferences. Each of the four toggles goes through onIntent,
 * which updates the visible state, then the in-memory SettingsPrefs copy, then the stored
 * preference, and then logs an event. The highlight style skips the in-memory copy and logs a
 * different event.
 */
package app.settings

import android.os.Bundle
import billing.ProductStore
import app.color.data.HighlightStyle
import app.mvi.WatermarkAlignment
import state.flow.StateViewModel
import tracking.AnalyticsFacade

/**
 * 设置页面 ViewModel
 *
 * 使用 StateViewModel 框架管理 UI 状态和交互
 */
class SettingViewModel : StateViewModel<SettingUiState>() {
	/**
	 * These are placeholders only: init replaces them at once with preference values.
	 */
	override fun createInitialState(): SettingUiState = SettingUiState(soundSwitch = true, vibrationSwitch = true, colorSplatterSwitch = true, autoSelectColorSwitch = true, fillAnimationSwitch = true, shadowType = HighlightStyle.MOSAIC_BLUE, appVersion = "")

	init {
        updateState(InitialUiStateUpdater.initialStateFactory)
    }

    /**
     * Sends Restore.INSTANCE, which onIntent answers only with a billing status query; no setting
     * is reset here.
     */
    fun restoreDefault() = onIntent(Restore.INSTANCE)

    fun autoSelectColor(selected: Boolean) = EventEmitter(this, 0)(selected)

    fun vibrate(selected: Boolean) = EventEmitter(this, 1)(selected)

    fun sound(selected: Boolean) = EventEmitter(this, 2)(selected)

    fun fillAnimation(selected: Boolean) = EventEmitter(this, 3)(selected)

    fun updateShadowType(type: HighlightStyle) = EventEmitter(this, 4)(type)

    /**
     * Intents are matched by type with early returns, so at most one branch runs. An intent that
     * matches no branch changes nothing.
     */
    fun onIntent(intent: WatermarkAlignment) {
        if (intent == Restore.INSTANCE) {
            // When billing is null, nothing happens. The return keeps Restore from reaching the
            // type checks below.
            ProductStore.billing?.queryBillingStatus(true)
            return
        }
        val close = "close"
        if (intent is FillAnimationSwitch) {
            // The number passed to UiStateUpdater must match the intent type, because that kind
            // casts the intent to one class: 0 is FillAnimationSwitch, 1 is sound, 2 is vibration,
            // 3 is auto select and 4 is shadow type.
            updateState(UiStateUpdater(intent, 0))
            SettingsPrefs.fillAnimationEnabled = intent.selected
            SettingsPrefs.getPrefs().putBoolean("winter_fill_animation_enable", intent.selected == true)
            val open = intent.selected == true
            val bundle = Bundle()
            bundle.putString("button", "Fill Animation")
            bundle.putString(
                "status",
                if (open) "open" else close,
            )
            // All four toggles log settings_page_modify with the button label and open or close.
            // For example, turning sound off sends button=Sound and status=close.
            AnalyticsFacade.trackEveryTime(
                bundle,
                "settings_page_modify",
            )
            return
        }
        if (intent is SoundSwitch) {
            updateState(UiStateUpdater(intent, 1))
            SettingsPrefs.soundEnabled = intent.selected
            SettingsPrefs.getPrefs().putBoolean("winter_sound_enable", intent.selected == true)
            val open = intent.selected == true
            val bundle = Bundle()
            bundle.putString("button", "Sound")
            bundle.putString(
                "status",
                if (open) "open" else close,
            )
            AnalyticsFacade.trackEveryTime(
                bundle,
                "settings_page_modify",
            )
            return
        }
        if (intent is VibrationSwitch) {
            updateState(UiStateUpdater(intent, 2))
            SettingsPrefs.vibrationEnabled = intent.selected
            SettingsPrefs.getPrefs().putBoolean("winter_vibration_enable", intent.selected == true)
            val open = intent.selected == true
            val bundle = Bundle()
            bundle.putString("button", "Vibration")
            bundle.putString(
                "status",
                if (open) "open" else close,
            )
            AnalyticsFacade.trackEveryTime(
                bundle,
                "settings_page_modify",
            )
            return
        }
        if (intent is AutoSelectSwitch) {
            updateState(UiStateUpdater(intent, 3))
            SettingsPrefs.autoColorEnabled = intent.selected
            SettingsPrefs.getPrefs().putBoolean("winter_auto_color_enable", intent.selected == true)
            val open = intent.selected == true
            val bundle = Bundle()
            bundle.putString("button", "Auto-Switch")
            bundle.putString(
                "status",
                if (open) "open" else close,
            )
            AnalyticsFacade.trackEveryTime(
                bundle,
                "settings_page_modify",
            )
            return
        }
        if (intent is ShadowTypeChange) {
            updateState(UiStateUpdater(intent, 4))
            // Only the style id is stored, with no in-memory SettingsPrefs update, and the event
            // logged is highlight_page_display with the id as text.
            SettingsPrefs.getPrefs().putInt("winter_shadow_area_type", intent.type.id)
            val bundle = Bundle()
            bundle.putString("style", intent.type.id.toString())
            AnalyticsFacade.trackEveryTime(
                bundle,
                "highlight_page_display",
            )
        }
    }
}
