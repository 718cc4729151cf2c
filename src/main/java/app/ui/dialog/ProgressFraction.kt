/*
 * Turns a tile's download progress into the ring's fraction, which the indicator reads on each
 * call.
 */
package app.ui.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.editor.DownloadState
import app.editor.InProgressState

class ProgressFraction(
	private val downloadState: MutableState<DownloadState>,
	private val progressState: State<Number>,
	private val kind: Int
) : () -> Float {
	override fun invoke() = when (kind) {
		// Both branches compute the same value. A progress of 42.7 while in progress gives 42 /
		// 100f = 0.42, and any other state gives 1f.
		0 -> if (downloadState.value is InProgressState) progressState.value.toInt() / 100f else 1f
		else -> if (downloadState.value is InProgressState) progressState.value.toInt() / 100f else 1f
	}
}
