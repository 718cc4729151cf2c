/*
 * Renders the color detail screen: with a missing detail or source it shows a top bar with an
 * empty title over a placeholder, otherwise it builds a ColorDetailViewModel from both, collects
 * its state with lifecycle awareness and hands the state, the view model and several remembered
 * flags to CompletedPaintContent. The flags are shared mutable state, so changes made inside
 * CompletedPaintContent survive recomposition here. A second view model under the key
 * "DownloadDialog" backs the download dialog, separate from the screen's own instance.
 */
package app.colordetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.colordetail2.DetailPlaceholder
import app.colordetail2.DetailTopBar
import app.theme.AppColors
import app.ui.dialog.DownloadDialog
import com.melnelia.faircolor.R
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import androidx.compose.foundation.shape.RoundedCornerShape
import app.editor.RenderStatus

@Composable
fun DetailContent(detail: ColorDetail?, data: ColorSourceData?, isStart: Boolean) {
    // Returning early keeps the view model factory from ever receiving a null detail or data.
    if (detail == null || data == null) {
        Column(modifier = Modifier.fillMaxSize().background(AppColors.paleBlue, RectangleShape)) {
            DetailTopBar("", ColorDetailComposables.topBarNavigation)
            DetailPlaceholder(Modifier.fillMaxSize().background(AppColors.paleBlue, RectangleShape))
        }
        return
    }
    // The factory is used only when no ColorDetailViewModel exists yet for the current owner;
    // later calls return the stored instance even if detail changes.
    val viewModel = viewModel<ColorDetailViewModel>(factory = ColorDetailViewModelFactory(detail, data))
    val state = viewModel.stateFlow.collectAsStateWithLifecycle()
    val backgroundColor = RoundedCornerShape(dimensionResource(R.dimen.completed_paint_bg_round))
    val showDownloadResult = remember { mutableStateOf(false) }
    val startBlur = remember { mutableStateOf(false) }
    val showRemoveWatermarkDialog = remember { mutableStateOf(false) }
    val startBlurSplash = remember { mutableStateOf(false) }
    // Both derived flags reread state.value, so they follow every new render status: blur stays on
    // until RenderSuccess, and splash blur needs a status other than Idle plus a watermarked
    // painting.
    val isFirstLoadBlur = remember { derivedStateOf { state.value.renderStatus != RenderStatus.RenderSuccess } }
    val isFirstLoadBlurSplash = remember { derivedStateOf { state.value.renderStatus != RenderStatus.Idle && detail.colorAttribute.waterMark } }
    // Unit keys make each effect start once when this branch enters composition and not restart on
    // recomposition.
    LaunchedEffect(Unit, LaunchedProgressEffect(viewModel))
    LaunchedEffect(Unit, LoadColorViewEffect(viewModel))
    ConstraintLayout(modifier = Modifier.fillMaxSize().background(AppColors.paleBlue, RectangleShape)) {
        CompletedPaintContent(
            showDownloadResult,
            startBlur,
            showRemoveWatermarkDialog,
            detail,
            backgroundColor,
            data,
            viewModel,
            isFirstLoadBlurSplash,
            state,
            isFirstLoadBlur,
            startBlurSplash
        )
    }
    // The cancel goes to the dialog's own view model, which a video save marks as pending.
    DownloadDialog(detail, data, startBlurSplash, DetailViewModelAction(viewModel(key = "DownloadDialog", factory = ColorDetailViewModelFactory(detail, data)), 1))
}
