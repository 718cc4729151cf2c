/*
 * Fades the top-bar content in and out according to whether the picture is loading or saving.
 */
package app.color.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.colordetail2.AnimatedTipsState
import com.melnelia.color.view.ColorView
import kotlinx.coroutines.CoroutineScope

@Composable
fun AnimatedVisibilityWrapper(
    loadingState: State<Boolean>,
    savingState: State<Boolean>,
    animScope: AnimatedTipsState,
    sizeState: State<Int>,
    alphaState: State<Boolean>,
    offsetState: State<Int>,
    dialogState: MutableState<Offset>,
    viewModel: PaintViewModel,
    coroutineScope: CoroutineScope,
    colorView: ColorView,
    hintState: MutableState<Boolean>,
    selectionState: MutableState<Boolean>
) {
    // Content is shown only when neither loading nor saving is true. It fades in over 500 ms after
    // a 350 ms delay and fades out at once over 500 ms.
    AnimatedVisibility(
        visible = !loadingState.value && !savingState.value,
        enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 350)),
        exit = fadeOut(animationSpec = tween(durationMillis = 500, delayMillis = 0))
    ) {
        // Arguments bind by position. `sizeState`, `alphaState` and `offsetState` fill the
        // `loadingState`, `visibleState` and `sizeState` parameters, while `loadingState` and
        // `savingState` fill `alphaState` and `progressState`.
        AnimatedColorContent(
            dialogState,
            hintState,
            selectionState,
            sizeState,
            alphaState,
            offsetState,
            loadingState,
            savingState,
            colorView,
            viewModel,
            animScope,
            coroutineScope
        )
    }
}
