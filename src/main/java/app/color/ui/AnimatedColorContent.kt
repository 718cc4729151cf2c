/*
 * Renders the paint screen's top bar. It turns percentage states into fractions and wires the
 * bar's callbacks to dialog, hint and action handlers.
 */
package app.color.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.colordetail2.AnimatedTipsState
import app.colordialog.TopBar
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import app.remoteconfig.RemoteConfig
import com.melnelia.color.view.ColorView
import kotlinx.coroutines.CoroutineScope

@Composable
fun AnimatedVisibilityScope.AnimatedColorContent(
    dialogState: MutableState<Offset>,
    hintState: MutableState<Boolean>,
    selectionState: MutableState<Boolean>,
    loadingState: State<Int>,
    visibleState: State<Boolean>,
    sizeState: State<Int>,
    alphaState: State<Boolean>,
    progressState: State<Boolean>,
    colorView: ColorView,
    viewModel: PaintViewModel,
    scope: AnimatedTipsState,
    coroutineScope: CoroutineScope
) {
    // Both `loadingState` and `RemoteConfig.giftShowRate` are percentages scaled to 0–1 here, so
    // 45 becomes 0.45.
    val progress = loadingState.value / 100f
    val visible = visibleState.value
    val giftRate = RemoteConfig.giftShowRate / 100f
    val size = sizeState.value
    // The dialog callback stores the offset it receives, and `ColorViewUpdater` uses mode 1.
    // `ActionHandler` 0 runs the store flow, `ActionHandler` 1 sends `TopBarSecondaryIntent`, and
    // the last callback shows the hint.
    TopBar(
        progress,
        visible,
        size,
        giftRate,
        scope,
        { dialogState.value = it },
        ColorViewUpdater(viewModel, coroutineScope, colorView, alphaState, progressState, hintState, selectionState, 1),
        ActionHandler(viewModel, 0),
        ActionHandler(viewModel, 1),
        { hintState.value = true }
    )
}
