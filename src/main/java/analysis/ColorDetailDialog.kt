/*
 * Shows one color's details in a bottom dialog driven by ColorDetailViewModel. Its state flow
 * feeds the replay screen, the play action bar, the bottom text area and the extras shown only
 * when maximized, and each user action goes back to the view model as a ColorDetailEvent through
 * onEvent. The caller's showDialog flag gates all of it, and the dialog clears that flag itself
 * when either supplier yields null or the surface is dismissed. On entry it initializes the view
 * model and asks it to load the first frame.
 */
package analysis

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.colordetail2.ContentPosition
import app.colordetail2.DialogSurface
import app.colordetail2.DialogWindowProperties
import app.replay.ui.DeleteDialog
import app.replay.ui.ReplayDialog
import app.res2.DimenRes
import app.theme.AppColors

import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

/**
 * 颜色详情对话框
 */
@Composable
fun ShowColorDetailDialog(colorDetail: () -> ColorDetail?,
                          colorSource: () -> ColorSourceData?,
                          showDialog: MutableState<Boolean>){

    // Returning before any remember call drops the remembered values and cancels both effects
    // while hidden, so the next opening re-reads the suppliers and reruns the effects.
    if (!showDialog.value) return
    // A missing detail or source closes the dialog instead of rendering it, and this check also
    // makes the !! below succeed on the first composition.
    if (colorDetail() == null || colorSource() == null){
        showDialog.value = false
        return
    }
    // Captured once per showing; later values from the suppliers are ignored until the dialog is
    // hidden and shown again.
    val detail: ColorDetail = remember { colorDetail()!! }
    val sourceData: ColorSourceData = remember { colorSource()!! }

    // The replay and delete flags go to the confirm dialogs as state objects, while the back flag
    // goes to the surface only as its current value.
    val showReplayDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showBackDialog = remember { mutableStateOf(false) }
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so it outlives
    // this dialog and is initialized again on each showing.
    val viewModel: ColorDetailViewModel = viewModel()
    // Collected only while the lifecycle is at least STARTED.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    val replayView = rememberContainerView()

    // 优先使用加载后的颜色，尚未加载时使用传入的详情
    val currentColor = remember {
        derivedStateOf { state.color ?: detail }
    }
    val progress: State<Float> = remember {
        // Fraction of loading done: loadingDone 3 of loadingTotal 4 gives 0.75, and a total of
        // zero yields 0 instead of dividing by zero.
        derivedStateOf { if (state.loadingTotal > 0) (state.loadingDone / state.loadingTotal) else 0f }
    }

    // Keyed on Unit, so this runs once per showing with the detail and source captured above.
    LaunchedEffect(Unit){
        viewModel.init(detail, sourceData)
    }

    // This runs as its own effect, so it does not wait for init to finish if init suspends.
    LaunchedEffect(Unit){
        viewModel.ensureInitialFrameLoaded(
            replayView = replayView,
            showDialog = showDialog,
            colorDetail = detail,
            colorSource = sourceData,
        )
    }

    // A full-width sheet at the bottom of the window with only its top corners rounded; dismissing
    // it clears showDialog, which makes the next composition return early.
    DialogSurface(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppColors.lavenderAlt,
                shape = RoundedCornerShape(
                    topStart = dimensionResource(DimenRes.continue_dialog_round),
                    topEnd = dimensionResource(DimenRes.continue_dialog_round)
                )
            ),
        backVisible = showBackDialog.value,
        properties = DialogWindowProperties(position = ContentPosition.BOTTOM, fullWidth = true),
        onDismiss = {showDialog.value = false}
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally) {

            // A Box stacks its children, so the action bar is drawn over the replay screen, and
            // clipToBounds keeps both inside the Box.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .clipToBounds(),
            ) {
                ColorReplayScreen( modifier = Modifier.fillMaxSize(),
                    color = currentColor.value, Init = replayView,
                    onLinkClick = { link ->
                        viewModel.onEvent(ColorDetailEvent.JumpOther(link))
                    },
                    whiteNoise = state.whiteNoise,
                    onCategoryClick = { category ->
                        viewModel.onEvent(ColorDetailEvent.ClickedCategory(category))
                    }
                )

                // The toggle reads playStatus at tap time, so any status other than PLAYING, not
                // only a paused one, sends PlayClicked.
                ColorPlayActionBar(modifier = Modifier
                    .fillMaxWidth(),
                    isPlay = state.playStatus == PlayStatus.PLAYING,
                    onPlayToggle = {
                        if (state.playStatus == PlayStatus.PLAYING){
                            viewModel.onEvent(ColorDetailEvent.PauseClicked)
                        }else {
                            viewModel.onEvent(ColorDetailEvent.PlayClicked)
                        }
                    },
                    onBack = {viewModel.onEvent(ColorDetailEvent.BackClicked)},
                    onFavorite = {viewModel.onEvent(ColorDetailEvent.ToggleFavorite)},
                    onMore = {viewModel.onEvent(ColorDetailEvent.MoreClicked)},
                    isFavorite = state.isFavorite,
                    playingProgress = progress.value
                )


            }

            // The color follows currentColor, the primary color comes from the source captured at
            // opening, and the text is state.colorStream.
            ColorDetailBottomArea(
                modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.gap)).fillMaxWidth(),
                item = ContentItem.ColorItem(
                    color = currentColor.value,
                    primaryColor =  sourceData.primaryColor,
                    text = state.colorStream,
                ),

                supItem = state.selFor3StAd,
                onLinkClick = {
                    viewModel.onEvent(ColorDetailEvent.JumpOther(it))
                },

                extraContent = {
                    androidx.compose.animation.AnimatedVisibility(
                        visible = state.isMaximize,
                        enter = slideInVertically(animationSpec = tween(durationMillis = 150, easing = LinearOutSlowInEasing), initialOffsetY = { -it/2 }) + fadeIn(animationSpec = tween(200)),
                        exit = slideOutVertically(
                            targetOffsetY = {-it/2},
                            animationSpec = tween(
                                durationMillis = 150,
                                easing = FastOutLinearInEasing
                            )
                        ) + fadeOut(animationSpec = tween(200)),
                    ) {

                        // Shown only while state.isMaximize is true: it slides in from half its
                        // own height above (a 200 px tall column starts at -100 px) over 150 ms
                        // while fading in over 200 ms, and leaves the same way.
                        Column(modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = dimensionResource(DimenRes.gap))
                            .padding(top = dimensionResource(DimenRes.gap_half))) {

                            CategoryButton(
                                    modifier = Modifier.padding(bottom = dimensionResource(
                                    DimenRes.gap_quarter
                                ))
                            ) { category ->
                                viewModel.onEvent(ColorDetailEvent.ClickedCategory(category))
                            }
                            CloseButton()
                        }

                    }

                },
                onMaximize = { viewModel.onEvent(ColorDetailEvent.ToggleMaximize) }
            )

        }
    }

    // The confirm dialogs are drawn beside the surface, not inside it, and confirming sends
    // RewatchConfirm or DeleteConfirm.
    ReplayDialog(
        isVisible = showReplayDialog,
        onRewatch = {viewModel.onEvent(ColorDetailEvent.RewatchConfirm)}
    )

    DeleteDialog(isVisible = showDeleteDialog, onDelete = {viewModel.onEvent(ColorDetailEvent.DeleteConfirm)})


}
