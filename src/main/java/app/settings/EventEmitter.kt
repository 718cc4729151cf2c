/*
 * Turns a one-argument callback into a settings intent and passes it to sink.onIntent. The
 * caseIndex fixed at construction picks which intent type wraps the incoming value. Each branch
 * casts value to the type its intent takes, so a value of another type, or null, throws before any
 * intent is sent.
 */
package app.settings

import app.color.data.HighlightStyle

/**
 * caseIndex stays fixed for the instance's life, so one EventEmitter always sends the same kind of
 * intent.
 */
class EventEmitter(val sink: SettingViewModel, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val boolVal = value as Boolean
                val action = app.settings.AutoSelectSwitch(boolVal)
                sink.onIntent(action)
                return Unit
            }
            1 -> {
                val boolVal = value as Boolean
                val action = app.settings.VibrationSwitch(boolVal)
                sink.onIntent(action)
                return Unit
            }
            2 -> {
                val boolVal = value as Boolean
                val action = app.settings.SoundSwitch(boolVal)
                sink.onIntent(action)
                return Unit
            }
            3 -> {
                val boolVal = value as Boolean
                val action = app.settings.FillAnimationSwitch(boolVal)
                sink.onIntent(action)
                return Unit
            }
            4 -> {
                // Case 4 is the only branch that expects a HighlightStyle; every other branch
                // expects a Boolean.
                val style = value as HighlightStyle
                val action = app.settings.ShadowTypeChange(style)
                sink.onIntent(action)
                return Unit
            }
            5 -> {
                val boolVal = value as Boolean
                val action = app.settings.FillAnimationSwitch(boolVal)
                sink.onIntent(action)
                return Unit
            }
            else -> {
                // Any index outside 0 to 5, negative ones included, sends the same intent as case
                // 0.
                val boolVal = value as Boolean
                val action = app.settings.AutoSelectSwitch(boolVal)
                sink.onIntent(action)
                return Unit
            }
        }
    }
}
