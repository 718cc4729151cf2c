package app.mvi

/** Base of the settings page's intents, handled by SettingViewModel.onIntent. */
abstract class WatermarkAlignment
