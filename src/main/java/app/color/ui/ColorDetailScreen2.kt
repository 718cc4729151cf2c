package app.color.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.model.ColorDetail
import app.colordetail2.AnimatedTipsState
import app.colordialog.AnimatedTips
import app.colordialog.ColorExitDialog
import app.colordialog.GiftDialog
import app.colordialog.TipsOverlay
import app.loading.CircularLoadingIndicator
import kotlinx.coroutines.CoroutineScope
import paintstate.ComposeStateHolder
import androidx.compose.ui.unit.dp

/**
 * Body of the detail screen. It only reads state objects captured from the caller, so writing to
 * any of them from a callback re-runs this body.
 */
class ColorDetailScreen2(
    val isLoading: State<Boolean>,
    val isSaving: State<Boolean>,
    val sheetState: MutableState<Boolean>,
    val panelState: State<Boolean>,
    val colorAnalysis: AnimatedTipsState,
    val dialogState: MutableState<Boolean>,
    val contentState: MutableState<Boolean>,
    val colorDetail: ColorDetail,
    val loadingState: State<ComposeStateHolder>,
    val menuState: MutableState<Boolean>,
    val viewModel: PaintViewModel,
    val progressValue: MutableFloatState,
    val expandedState: MutableState<Rect>,
    val scrollState: MutableState<Offset>,
    val coroutineScope: CoroutineScope,
    val colorView: ColorView,
    val visibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Sheet, badge, dialogs and exit panel are composed only while neither loading nor saving
        // is true. The saving overlay below runs in both cases.
        if (isLoading.value != true && isSaving.value != true) {

            // The final argument picks which body the shared class runs: 0 here, 1 for the
            // dialog callback further down.
            val sheetCallback = RewardHintRegistrar(
                menuState,
                colorAnalysis,
                viewModel,
                0
            )

            AnimatedTips(sheetState, sheetCallback)

            // The debug tool panel (panelState, progressValue, expandedState) is not in the tree.

            // The "+N hints" badge flies towards the hint button on the top bar.
            TipsOverlay(colorAnalysis, { scrollState.value })

            val dialogCallback = RewardHintRegistrar(
                menuState,
                colorAnalysis,
                viewModel,
                1
            )

            GiftDialog(dialogState, dialogCallback)

            // The exit panel shows the progress reached; leaving from it skips the confirmation.
            val colorViewAction = ColorViewUpdater(
                viewModel,
                coroutineScope,
                colorView,
                isLoading,
                isSaving,
                visibleState,
                contentState,
                2
            )

            ColorExitDialog(
                contentState,
                colorDetail,
                { loadingState.value.progress.toFloat() },
                colorViewAction
            )
        }

        // While the progress is saved, a loading indicator covers the page.
        AnimatedVisibility(isSaving.value, enter = fadeIn(), exit = fadeOut()) {
            Box(Modifier.fillMaxSize().background(Color(0x66000000)), contentAlignment = Alignment.Center) {
                CircularLoadingIndicator(indicatorSize = androidx.compose.ui.unit.DpSize(48.dp, 48.dp), loadingColor = Color.White)
            }
        }
    }
}
