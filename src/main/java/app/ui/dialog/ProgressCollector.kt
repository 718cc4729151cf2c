package app.ui.dialog

import androidx.compose.runtime.MutableState
import app.colordetail.ColorDetailViewModel
import app.editor.DownloadState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.w_2

/** Collects the view model's flow with a collector bound to the given states. */
class ProgressCollector(
	private val viewModel: ColorDetailViewModel,
	private val downloadState: MutableState<DownloadState>,
	private val progressValue: MutableState<Int>,
	private val dialogOpen: MutableState<Boolean>
) {
	/**
	 * Suspends for as long as the collection runs and returns only when the flow completes or the
	 * calling coroutine is cancelled.
	 */
	suspend fun collectProgress() {
		// A new collector is built on each call, bound to the three states passed in.
		viewModel.mutableState.collect(w_2(downloadState, progressValue, dialogOpen, 2))
	}
}
