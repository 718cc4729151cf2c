/*
 * Returns a copy of the given state with only `enabled` replaced by the value fixed at
 * construction.
 */
package app.color.ui

import app.color.ui.state.ComposeStateHolder

internal class UiStateUpdater2(private val enabled: Boolean) : (ComposeStateHolder) -> ComposeStateHolder { override fun invoke(state: ComposeStateHolder): ComposeStateHolder { return state.copy(enabled = enabled) } }
