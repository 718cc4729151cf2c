/*
 * Marks coloring finished in the view model and then emits a ViewEvent, waiting 550 ms first only
 * while the fill animation setting is on.
 */
package app.color.ui

import app.color.state.ViewEvent
import app.settings.SettingsPrefs
import kotlinx.coroutines.delay

class DelayedUiUpdate(private val viewModel: PaintViewModel) {
    suspend fun invoke() {
        val updater = UiStateUpdater3.finishColoring
        if (SettingsPrefs.isFillAnimationEnabled() == true) {
            delay(550L)
        }
        // The state is updated before the event is emitted, so it already holds the finished phase
        // when the event goes out.
        viewModel.updateState(updater)
        viewModel.emitState(ViewEvent)
    }
}
