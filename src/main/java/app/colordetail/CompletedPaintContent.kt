/*
 * Builds the finished page's body as a column of top bar, picture card, summary and action row,
 * with the delete, replay and remove-watermark dialogs composed beside it. The card's AndroidView
 * factory stores its ColorView in the shared colorView state, and the effect collector here uses
 * that view to start or stop a replay when the view model sends PlayEffect or StopEffect. Each
 * dialog shows while its own boolean state is true, whether remembered here or owned by the
 * caller. The buttons and dialogs report through ResultClickHandler, each with its own kind: 0 for
 * share, 1 for the replay dialog, 2 for delete and 3 for the remove-watermark content.
 */
package app.colordetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import app.colorcache.ColorRepository
import app.colordetail2.ContentPosition
import app.colordetail2.DialogSurface
import app.colordetail2.DialogWindowProperties
import app.colordetail2.loadPainter
import app.editor.PlayEffect
import app.editor.RenderStatus
import app.editor.StopEffect
import app.editor.ViewState
import app.gesture.pressScaleClickable
import app.replay.ui.Show
import app.replay.ui.showDeleteDialog
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppColors
import app.ui.dialog.CompletedActionRow
import app.ui.dialog.CompletedSummary
import app.ui.dialog.RemoveWatermarkImageContent
import app.ui.dialog.TopBar
import colorkit.ReplayListener
import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

/**
 * The finished page's body: top bar (back, delete), the picture card (thumbnail until the replay
 * view has rendered, the watermark with its close icon, the play button), the summary, and the
 * share/save/replay row, with the delete, replay and remove-watermark dialogs.
 */
@Composable
fun CompletedPaintContent(
    showDownloadResult: MutableState<Boolean>,
    startBlur: MutableState<Boolean>,
    showRemoveWatermarkDialog: MutableState<Boolean>,
    detail: ColorDetail,
    shape: Shape,
    data: ColorSourceData,
    viewModel: ColorDetailViewModel,
    showWatermark: State<Boolean>,
    state: State<ViewState>,
    showThumbnail: State<Boolean>,
    showDownloadDialog: MutableState<Boolean>,
) {
    // These dialog flags live only as long as this composable; leaving the page resets them to
    // false.
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showReplayDialog = remember { mutableStateOf(false) }
    // Stays null until the card's factory has built the view, and the effect collector below
    // relies on it.
    val colorView = remember { mutableStateOf<ColorView?>(null) }
    // The picture's place among the finished works, counted from the database.
    val finishedCount = produceState(0) { value = ColorRepository.countGallery(true) }

    // Keyed on the view model, so collection restarts for a new one and is cancelled when the page
    // leaves composition.
    LaunchedEffect(viewModel) {
        // Effects are handled one at a time as they arrive, and none is kept for later.
        viewModel.mutableState.collect { effect ->
            val view = colorView.value ?: return@collect
            // A play or stop that arrives before the paint data has loaded is dropped, not queued.
            val cache = viewModel.stateFlow.value.colorCache ?: return@collect
            // Any other effect is ignored here; this collector only acts on PlayEffect and
            // StopEffect.
            when (effect) {
                // playMode is what the play button does next: a running replay stops on the next tap.
                PlayEffect -> {
                    // The replay data must be set before startReplay, because the view replays
                    // whatever data it holds.
                    view.setReplayData(cache)
                    view.startReplay()
                    // The state changes only after the view has started, so the button state
                    // follows what the view is doing.
                    viewModel.updateState(UiStateReducer.reducerPlay)
                }
                StopEffect -> {
                    // Stopping puts the finished picture back on the view from the same cache,
                    // then marks the replay as ready to play again.
                    view.setColoringData(cache, true)
                    viewModel.updateState(UiStateReducer.reducerReadyToPlay)
                }
            }
        }
    }

    // The card takes weight without fill, so it shrinks first when the column runs out of height.
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
    // The delete icon only opens the confirmation dialog; the deletion itself goes through handler
    // kind 2.
    TopBar(
        modifier = Modifier,
        onClickDelete = { showDeleteDialog.value = true }
    )

    // The card gives way on short screens so the summary and buttons stay on screen.
    CompletedCard(Modifier.weight(1f, fill = false), detail, shape, data, viewModel, showWatermark, state, showThumbnail, showRemoveWatermarkDialog, colorView)

    // Shows the larger of the two counts. For example, a state count of 0 before loading and a
    // total of 120 shows 120. The picture index reads 0 until the gallery count returns.
    CompletedSummary(
        numberOfPieces = maxOf(state.value.colorCount, detail.colorAttribute.colorTotal),
        pictureIndex = finishedCount.value,
        modifier = Modifier.padding(top = dimensionResource(DimenRes.completed_label_num_top))
    )

    // Save goes through StoragePermissionAction, which receives the caller's download-dialog
    // state.
    CompletedActionRow(
        modifier = Modifier.padding(top = dimensionResource(DimenRes.completed_bottom_button_top)),
        onClickShare = ResultClickHandler(detail, data, viewModel, 0),
        onClickSave = StoragePermissionAction(viewModel, showDownloadDialog as MutableState<Any>, 0),
        onClickReplay = { showReplayDialog.value = true }
    )
    }

    // The dialogs sit outside the Column so they take no room in its layout; each reads its own
    // visibility state.
    Show(showReplayDialog, ResultClickHandler(detail, data, viewModel, 1))
    showDeleteDialog(showDeleteDialog, ResultClickHandler(detail, data, viewModel, 2))

    // The whole dialog is composed only while the flag is true, and onDismiss clears it.
    if (showRemoveWatermarkDialog.value) {
        // Because this is remembered inside the if, it starts out false each time the dialog
        // opens.
        val contentVisible = remember { mutableStateOf(false) }
        // It is set to true after the first composition, so DialogSurface sees a change from
        // hidden to visible and runs its enter animation.
        LaunchedEffect(Unit) { contentVisible.value = true }
        DialogSurface(
            visible = contentVisible.value,
            properties = DialogWindowProperties(direction = ContentPosition.CENTER),
            onDismiss = { showRemoveWatermarkDialog.value = false }
        ) {
            // The content gets both flags, so it can hide itself and close the dialog.
            RemoveWatermarkImageContent(showRemoveWatermarkDialog, ResultClickHandler(detail, data, viewModel, 3), contentVisible)
        }
    }
}

/** The picture card: the replay view, the thumbnail until it has drawn, the watermark and the play button. */
@Composable
private fun CompletedCard(
    modifier: Modifier,
    detail: ColorDetail,
    shape: Shape,
    data: ColorSourceData,
    viewModel: ColorDetailViewModel,
    showWatermark: State<Boolean>,
    state: State<ViewState>,
    showThumbnail: State<Boolean>,
    showRemoveWatermarkDialog: MutableState<Boolean>,
    colorView: MutableState<ColorView?>,
) {
    // sizeIn caps the card, and aspectRatio with the height matched first keeps it square from the
    // height that is available. For example, a limit of 300 by 200 gives a card of 200 by 200.
    Box(
        modifier = modifier
            .padding(top = dimensionResource(DimenRes.completed_paint_margin))
            .sizeIn(maxWidth = dimensionResource(DimenRes.completed_paint_size), maxHeight = dimensionResource(DimenRes.completed_paint_size))
            .aspectRatio(1f, matchHeightConstraintsFirst = true)
            .clip(shape)
            .background(AppColors.white, shape)
    ) {
        // The GL replay view; it gets the paint data once loaded and reports back through the
        // view model's callback.
        AndroidView(
            factory = { context ->
                ColorView(context).apply {
                    // With gestures off, the view only displays; the play button below drives
                    // replays.
                    setEnableGesture(false)
                    setListener(viewModel.analytics)
                    // A replay that has run to its end can be played again.
                    setReplayListener(object : ReplayListener {
                        override fun onReplayStart() {}
                        override fun onReplayProgress(percent: Int) {
                            // Only a completed replay resets the state. A progress of 99 does
                            // nothing, and 100 makes the picture ready to play again.
                            if (percent >= 100) viewModel.updateState(UiStateReducer.reducerReadyToPlay)
                        }
                    })
                    // The factory runs once per view, so this hands the same instance to the
                    // effect collector for the view's whole life.
                    colorView.value = this
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { view ->
                val current = state.value
                if (current.renderStatus == RenderStatus.LoadSuccess && current.colorCache != null) {
                    // Update runs again whenever the state it reads changes, and only pushes data
                    // once loading has succeeded and a cache exists.
                    view.setColoringData(current.colorCache, true)
                }
            }
        )
        // The thumbnail covers the view until showThumbnail turns false, then fades out.
        AnimatedVisibility(visible = showThumbnail.value, content = CompletedBadgeContent(detail))
        // The watermark and its close icon follow the same flag, so they appear and go together.
        if (showWatermark.value) {
            Image(
                painter = loadPainter(DrawableIds.img_watermark),
                contentDescription = null,
                modifier = Modifier.align(Alignment.BottomEnd)
                    .padding(dimensionResource(DimenRes.completed_watermark_margin))
            )
        }
        AnimatedVisibility(
            visible = showWatermark.value,
            modifier = Modifier.align(Alignment.TopEnd)
                .padding(dimensionResource(DimenRes.completed_watermark_margin))
        ) {
            WatermarkCloseContent(detail, data, showRemoveWatermarkDialog)
        }
        // Drawn last, so the play button stays above the view, the thumbnail and the watermark; a
        // tap sends action 0 to the view model.
        Image(
            painter = loadPainter(DrawableIds.icon_play),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomStart)
                .padding(dimensionResource(DimenRes.completed_play_button_margin))
                .size(dimensionResource(DimenRes.completed_play_button_size))
                .pressScaleClickable(onClick = DispatchActionLambda(viewModel, 0))
        )
    }
}
