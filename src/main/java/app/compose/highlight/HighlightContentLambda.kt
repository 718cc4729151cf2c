package app.compose.highlight

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

import app.color.data.HighlightStyle
import app.colordialog.SettingsComposables

/**
 * Recomposition callback for the highlight style selector; [variant] 0 restarts the
 * type selector row, any other value the settings highlight area options.
 */
class HighlightContentLambda(
    val highlightType: HighlightStyle,
    val onSelect: (HighlightStyle?) -> Unit,
    val changedBits: Int,
    val variant: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            // Both branches pass the captured changedBits with bit 0 set; the incoming changed
            // argument is ignored, so every restart uses the same flags.
            0 -> HighlightDialogs.typeSelectorRow(highlightType, onSelect, composer, RecomposeScopeImplKt.a(changedBits or 1))
            else -> SettingsComposables.HighlightAreaOptions(highlightType, onSelect, composer, RecomposeScopeImplKt.a(changedBits or 1))
        }
    }
}
