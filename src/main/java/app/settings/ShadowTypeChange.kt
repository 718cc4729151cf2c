/*
 * Intent carrying the highlight style the user picked on the settings screen.
 */
package app.settings

import app.color.data.HighlightStyle
import app.mvi.WatermarkAlignment

internal data class ShadowTypeChange(val type: HighlightStyle) : WatermarkAlignment()
