/*
 * Shows a bottom-anchored download dialog that animates two progress counters while one coroutine
 * feeds them. Two DownloadState holders drive the targets: while a state is InProgressState its
 * counter eases toward 99, otherwise back to 0, the short one over 1.5 s and the long one over
 * 12.5 s. ProgressCollector receives the view model, both states and the content visibility flag
 * in a single effect. DownloadDialogContent reads the same states and animated values. Closing
 * through onDismiss clears showDialog before calling onCancelClick.
 */
package app.ui.dialog

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel

import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

import app.colordetail.ColorDetailViewModel
import app.colordetail.ColorDetailViewModelFactory
import app.colordetail2.ContentPosition
import app.colordetail2.DialogSurface
import app.colordetail2.DialogWindowProperties
import app.editor.CompletedState
import app.editor.DownloadState
import app.editor.InProgressState
import app.res2.DimenRes
import app.theme.AppColors

/**
 * 下载弹窗。
 */
@Composable
fun DownloadDialog(
    colorDetail: ColorDetail,
    colorSource: ColorSourceData,
    showDialog: MutableState<Boolean>,
    onCancelClick: () -> Unit
) {
    // Returning early drops everything below from composition, so the remembered states reset and
    // the effect is cancelled; reopening starts again with hidden content and CompletedState.
    if (!showDialog.value) return

    // Starts hidden; it goes to the collector and to DialogSurface, so the surface shows only once
    // it is set true.
    val contentVisible = remember { mutableStateOf(false) }
    val shortProgressState = remember { mutableStateOf<DownloadState>(CompletedState) }
    val longProgressState = remember { mutableStateOf<DownloadState>(CompletedState) }

    // The key makes a reopened dialog reuse the instance already in the owner's store, so the
    // factory and its arguments only matter on first creation.
    val viewModel = viewModel<ColorDetailViewModel>(
        key = "DownloadDialog",
        factory = ColorDetailViewModelFactory(colorDetail, colorSource)
    )

    // The cast holds because FastOutSlowInEasing is declared as a CubicBezierEasing instance.
    val easing: CubicBezierEasing = FastOutSlowInEasing as CubicBezierEasing

    // Example: when the long state turns InProgressState the target jumps from 0 to 99 and the
    // value climbs over 12500 ms; any other state sends it back toward 0.
    val longProgressTarget = if (longProgressState.value is InProgressState) 99 else 0
    val longProgress = animateIntAsState(
        targetValue = longProgressTarget,
        animationSpec = tween(durationMillis = 12500, easing = easing)
    )

    val shortProgressTarget = if (shortProgressState.value is InProgressState) 99 else 0
    val shortProgress = animateIntAsState(
        targetValue = shortProgressTarget,
        animationSpec = tween(durationMillis = 1500, easing = easing)
    )

    // Keyed on Unit, collection runs once each time the dialog enters composition.
    LaunchedEffect(Unit) {
        ProgressCollector(viewModel, shortProgressState, longProgressState, contentVisible).collectProgress()
    }

    DialogSurface(
        modifier = Modifier
            .padding(dimensionResource(DimenRes.delete_dialog_margin))
            .fillMaxWidth()
            .background(
                AppColors.lavenderAlt,
                RoundedCornerShape(dimensionResource(DimenRes.continue_dialog_round))
            ),
        visible = contentVisible.value,
        properties = DialogWindowProperties(direction = ContentPosition.BOTTOM),
        onDismiss = remember(onCancelClick, showDialog) {
            {
                // Cleared first so the next recomposition exits at the visibility check.
                showDialog.value = false
                onCancelClick()
            }
        }
    ) {
        DownloadDialogContent(
            showDialog = contentVisible,
            viewModel = viewModel,
            imageState = shortProgressState,
            imageProgress = shortProgress,
            videoState = longProgressState,
            videoProgress = longProgress
        )
    }
}
