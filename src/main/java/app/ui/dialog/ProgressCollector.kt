package app.ui.dialog

import androidx.compose.runtime.MutableState
import app.colordetail.ColorDetailViewModel
import app.editor.DownloadState
import app.editor.EventPayload

/** Collects the view model's flow with a collector bound to the given states. */
class ProgressCollector(
	private val viewModel: ColorDetailViewModel,
	private val imageState: MutableState<DownloadState>,
	private val videoState: MutableState<DownloadState>,
	private val dialogOpen: MutableState<Boolean>
) {
	/**
	 * Suspends for as long as the collection runs and returns only when the flow completes or the
	 * calling coroutine is cancelled.
	 */
	suspend fun collectProgress() {
		// A new collector is built on each call, bound to the three states passed in.
		// The dialog's content slides in once the collector runs; each save result goes to its tile.
		dialogOpen.value = true
		viewModel.mutableState.collect { event ->
			if (event is EventPayload) (if (event.video) videoState else imageState).value = event.state
		}
	}
}
