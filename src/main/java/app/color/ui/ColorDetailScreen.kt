/*
 * Builds the paint page for one color detail, or a blank white screen when either input is
 * missing. It obtains a PaintViewModel, mirrors single fields of its state into derived states,
 * and keeps local flags that the layered content, the back handler and the lifecycle observers all
 * read and write. Loading is requested once on entry. One ColorView instance, created once, is
 * shared by the content, the side effects and the back logic. handleBack picks one outcome for a
 * back press: ignore it, exit, close the dialog, ask for confirmation, leave the page, or refresh
 * and save progress while staying. Lifecycle stop and start pause and restart the tips cycle held
 * by a TipsController.
 */
package app.color.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import com.moloco.sdk.internal.publisher.nativead.l
import com.moloco.sdk.internal.publisher.s_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import app.color.data.ColorGroupInfo
import app.theme.AppColors
import app.colordetail2.AnimatedTipsState
import app.colordetail2.ContentBox
import app.colordetail2.ContentOnly
import app.colordetail2.loadPainter
import app.colordetail2.rememberAnimatedTipsState
import app.resource.ResourceUtils
import app.debuglog.DebugLog
import app.navigation.PageRouter
import app.color.data.ColorCache
import app.paint.PaintAction
import app.res2.DimenRes
import app.res2.DrawableIds
import app.colordialog.TipsController
import app.colordialog.ColorDetailScreens
import app.colordialog.ColorDetailDialog
import paintstate.LoadPaintIntent
import event.ColorEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import paintstate.ReloadPaintIntent
import paintstate.RateEffect
import app.reset.ResetHelper
import kotlinx.coroutines.flow.filterIsInstance
import app.session.SessionController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

@Composable
fun ColorDetailScreen(detail: ColorDetail?, colorData: ColorSourceData?) {
    // Both inputs are required, and the return comes before any effect or view model is created,
    // so nothing is loaded or reported for a missing detail.
    if (detail == null || colorData == null) {
        DebugLog.appendLog("empty color detail: $detail")
        Box(
            Modifier
                .fillMaxSize()
                .background(AppColors.white, RectangleShape)
        )
        return
    }

    // Keyed on Unit, so the report runs once while this screen stays in composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        handleDetail(detail, colorData)
    }

    val owner = LocalViewModelStoreOwner.current
    checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    val factory = ColorViewModelFactory(detail, colorData)
    // The factory is used only when the owner's store has no PaintViewModel yet; an existing
    // instance keeps the detail and data it was built with.
    val viewModel: PaintViewModel = viewModel(owner, factory = factory)
    // Collection runs only while the lifecycle is at least STARTED, so the derived values below
    // stop changing in the background.
    val viewModelState = viewModel.flow.collectAsStateWithLifecycle()

    // Each derived state reads one field, so its readers recompose only when that field changes;
    // selectedGroup holds the loading flag and clickAction the saving flag, which handleBack
    // relies on.
    val selectedGroup     = remember { derivedStateOf { viewModelState.value.loading } }
    val clickAction       = remember { derivedStateOf { viewModelState.value.saving } }
    val playAction        = remember { derivedStateOf { viewModelState.value.colorCache } }
    val gestureTarget     = remember { derivedStateOf { viewModelState.value.pageStatus } }
    val colorPosition     = remember { derivedStateOf { viewModelState.value.progress } }
    val colorGroups       = remember { derivedStateOf { viewModelState.value.hintsReady } }
    val gestureInfo       = remember { derivedStateOf { viewModelState.value.hints } }
    val colorBox          = remember { derivedStateOf { viewModelState.value.zoomInfo != null } }
    val colorView         = remember { derivedStateOf { viewModelState.value.showPause } }
    val coroutineScope    = remember { derivedStateOf { viewModelState.value.showDebug } }

    // Filled through collectColorState and read by ColorBoxContent; remembered so the list
    // survives recomposition.
    val groupItems = remember { SnapshotStateList<ColorGroupInfo>() }

    val pendingCallback  = remember { mutableStateOf<ColorGroupInfo?>(null) }
    val playerCallback   = remember { mutableStateOf<ColorGroupInfo?>(null) }

    val gestureWrapper    = remember { mutableStateOf(false) }
    val playIconState     = remember { mutableStateOf(false) }
    val animInProgress    = remember { mutableStateOf(false) }
    val pendingBack       = remember { mutableStateOf(false) }
    val longPressFlag     = remember { mutableStateOf(false) }
    val isPlaying         = remember { mutableStateOf(false) }

    // The controller keeps the isPlaying state object from the first composition, so later writes
    // to isPlaying reach it.
    val bannerState     = remember { TipsController(isPlaying) }
    val gestureInfoRef = remember { mutableFloatStateOf(0f) }
    val touchPositions = remember { mutableStateOf(Offset(0f, 0f)) }
    val hitBox = remember { mutableStateOf(Rect(0f, 0f, 0f, 0f)) }

    // True while any of the five flags is set; it is the key of the tips effect in SideEffects, so
    // each flip between true and false launches the tips again.
    val coordsSrcState = remember {
        derivedStateOf {
            gestureWrapper.value || playIconState.value || pendingBack.value ||
                selectedGroup.value || longPressFlag.value
        }
    }

    // Tied to this composition: saves launched in it are cancelled when the screen leaves.
    val scope = rememberCoroutineScope()

    val tabbedAnimationIndex = rememberLazyListState()

    val context = LocalContext.current
    // Created once per composition so every caller below sees the same view with its current color
    // group and readback.
    val colorViewInstance = remember { ColorView(context) }

    val tipsState: AnimatedTipsState = rememberAnimatedTipsState()

    SideEffects(
        detail, colorData, viewModel,
        scope, colorViewInstance, tabbedAnimationIndex,
        groupItems, pendingCallback, playerCallback,
        playIconState, coordsSrcState, bannerState, pendingBack, tipsState
    )

    // Keyed on Unit, so the load intent is sent once on entry.
    LaunchedEffect(Unit) {
        viewModel.handleIntent(LoadPaintIntent)
    }
    // The view model's RateEffect opens the rating prompt.
    LaunchedEffect(Unit) {
        viewModel.mutableState.filterIsInstance<RateEffect>().collect { viewModel.ratingState.value = true }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: a new owner removes both observers from the old lifecycle and
    // adds them to the new one, and leaving composition removes them too.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            onLifecycleEvent(event, pendingBack, detail, longPressFlag, bannerState)
        }
        // Time on the page, paused in the background, and the "enter_paint" interstitial.
        val timeObserver = PaintTimeObserver(detail, longPressFlag)
        lifecycleOwner.lifecycle.addObserver(observer)
        lifecycleOwner.lifecycle.addObserver(timeObserver)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer); lifecycleOwner.lifecycle.removeObserver(timeObserver) }
    }

    // Always enabled, so the system back never bypasses handleBack; the last argument false keeps
    // the confirmation step possible.
    BackHandler(enabled = true) {
        handleBack(viewModel, scope, colorViewInstance, selectedGroup, clickAction, animInProgress, gestureWrapper, false)
    }

    // Half the color group list height plus a fixed margin, converted to dp
    val containerSize = remember {
        val listHeightId = DimenRes.color_group_list_height
        val listHeightPx = if (listHeightId != 0) {
            try {
                f_2.a.resources.getDimensionPixelSize(listHeightId)
            } catch (e: Throwable) {
                0
            }
        } else {
            0
        }
        // Example: a 400 px list on a phone at density 2 gives 200 + (50 × 2 + 0.5).toInt() = 300
        // px, divided by 2 to 150 dp; if the dimension is missing or fails to load, only the
        // margin counts, here 50 dp.
        val halfHeight = listHeightPx / 2
        val margin = if (ResourceUtils.isTablet) 90f else 50f
        val density = f_2.appContext.resources.displayMetrics.density
        ((halfHeight + (margin * density + 0.5f).toInt()) / density).dp
    }

    // Later children of a Box draw above earlier ones, so the dialog, overlay and bottom box sit
    // over the canvas content, and ColorDetailScreen2, outside the inner box, draws over all of
    // it.
    Box(Modifier.fillMaxSize()) {
        Box(
            Modifier
                .fillMaxSize()
                .background(AppColors.paleMint, RectangleShape)
        ) {
            ContentOnly {
                // hitBox is shared with ColorDetailScreen2, which also receives touchPositions.
                ColorViewContent(containerSize.value, colorViewInstance, playAction, colorData, viewModel, hitBox)
            }
            ContentOnly {
                AnimatedVisibilityWrapper(
                    selectedGroup, clickAction, tipsState, colorPosition, colorGroups, gestureInfo,
                    touchPositions, viewModel, scope, colorViewInstance, animInProgress, gestureWrapper
                )
            }
            // Visible while animInProgress is true; a back press not blocked by loading or saving
            // sets it to false, so back closes this dialog before anything else.
            AnimatedVisibility(animInProgress.value, enter = fadeIn(), exit = fadeOut()) {
                // A new highlight style is applied to the canvas at once.
                ColorDetailDialog(animInProgress) { viewModel.emit(ColorEvent.ShadowChanged) }
            }
            ColorDetailScreens.ColorDetailScreen(
                detail,
                gestureTarget,
                { viewModel.handleIntent(ReloadPaintIntent) },
                ActionHandler(viewModel, 9) // the overlay's dismiss: DismissDialogIntent
            )
            // ColorBoxContent returns a function that is called with the ContentBox scope as
            // receiver, so it can place itself within that box.
            ContentBox(Modifier.align(Alignment.BottomCenter)) {
                ColorBoxContent(
                    selectedGroup, clickAction, colorBox, colorView, viewModel, groupItems,
                    pendingCallback, playerCallback, tabbedAnimationIndex, colorViewInstance, gestureInfoRef
                )(this)
            }
        }
        ContentOnly {
            // ColorDetailScreen2 likewise returns a composable function that is invoked right
            // away.
            ColorDetailScreen2(
                selectedGroup, clickAction, isPlaying, coroutineScope, tipsState, playIconState,
                gestureWrapper, detail, viewModelState, pendingBack, viewModel, gestureInfoRef,
                hitBox, touchPositions, scope, colorViewInstance, animInProgress
            )()
        }
        ResetHelper.resetState(viewModel.ratingState)
    }
}

@Composable
fun SideEffects(
    detail: ColorDetail, colorData: ColorSourceData,
    bannerCtrl: PaintViewModel, colorGroups: CoroutineScope,
    colorView: ColorView, tipsController: LazyListState,
    colorBox: SnapshotStateList<ColorGroupInfo>,
    gestureTouch: MutableState<ColorGroupInfo?>,
    earlyExitGuard: MutableState<ColorGroupInfo?>,
    evalFeedbackEffect: MutableState<Boolean>,
    activeColorGroup: State<Boolean>,
    gestureInfoState: TipsController,
    showQuitEffect: MutableState<Boolean>,
    tipsState: AnimatedTipsState
) {

    // Keyed on the combined flag, so the previous launch is cancelled and launchTips runs again
    // whenever the flag changes.
    LaunchedEffect(activeColorGroup.value) {
        gestureInfoState.launchTips()
    }

    // Keyed on Unit: the collection starts once and runs until the screen leaves composition, when
    // its coroutine is cancelled.
    LaunchedEffect(Unit) {
        collectColorState(
            bannerCtrl, colorBox, colorView,
            gestureTouch, gestureInfoState, evalFeedbackEffect,
            tipsController, earlyExitGuard, colorGroups,
            showQuitEffect, tipsState, detail, colorData
        )
    }
}

@Composable
fun PlayIcon(isVisible: State<Boolean>, modifier: Modifier) {
    // When hidden nothing is emitted, so the icon takes no space.
    if (isVisible.value) {
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = null,
            modifier = modifier.size(50.dp),
            tint = Color.White
        )
    }
}

@Composable
fun ZoomIcon(isVisible: State<Boolean>, modifier: Modifier) {
    // As with PlayIcon, hidden means nothing is emitted; the size comes from the caller's
    // modifier.
    if (isVisible.value) {
        Image(
            painter = loadPainter(DrawableIds.icon_zoom),
            contentDescription = null,
            modifier = modifier
        )
    }
}

fun applyColorGroup(
    detail: ColorView,
    controlInfo: MutableState<ColorGroupInfo?>,
    it: ColorGroupInfo?
) {
    // The state is set even to null, but only a non-null group moves the view's current group, so
    // clearing leaves the canvas on its last group.
    controlInfo.value = it
    if (it != null) {
        detail.setCurColorGroup(it.groupIndex)
    }
}

/**
 * From the BackHandler, cusPlayBannerState is the loading flag, colorGroupList the saving flag,
 * colorGroupDetailDismiss is animInProgress and colorGroupDetailOpaque is gestureWrapper; viewSize
 * true skips the confirmation step.
 */
fun handleBack(
    bannerCtrl: PaintViewModel, colorGroups: CoroutineScope,
    colorView: ColorView, cusPlayBannerState: State<Boolean>,
    colorGroupList: State<Boolean>, colorGroupDetailDismiss: MutableState<Boolean>,
    colorGroupDetailOpaque: MutableState<Boolean>,
    viewSize: Boolean
) {
    // While saving, back is ignored.
    if (colorGroupList.value) return
    // While loading, the page exits at once without saving progress or recording the quit.
    if (cusPlayBannerState.value) {
        l.b?.stateHolder = null
        PageRouter.exit()
    } else if (colorGroupDetailDismiss.value) {
        colorGroupDetailDismiss.value = false
    } else {
        // Ask for confirmation once when leaving after more than a few seconds of painting
        if (!viewSize && !colorGroupDetailOpaque.value && TimeSource.nowSeconds() - bannerCtrl.startSeconds > 5) {
            colorGroupDetailOpaque.value = true
            return
        }
        // Only the s_2 fields decide between leaving and staying; in the staying branch the canvas
        // readback is refreshed, progress is saved in the given scope, and the page stays open.
        if (!s_2.c && (!s_2.a || s_2.b > 0L &&
                    abs(System.currentTimeMillis() - s_2.b) >= 800L)
        ) {
            // The quit is recorded and the session is told before the page exits.
            bannerCtrl.updateGroupState(PaintAction.QUIT)
            SessionController.instance.onLeavePaint()
            val holder = l.b
            holder?.stateHolder = null
            holder?.activate("quit_paint")
            PageRouter.exit()
        } else {
            colorView.refreshColorReadback(true)
            colorGroups.launch { bannerCtrl.saveProgress() }
        }
    }
}

/** Wall-clock seconds, the base of PaintViewModel.startSeconds. */
internal object TimeSource {
    /**
     * Integer division truncates, so 12 999 ms gives 12 s.
     */
    fun nowSeconds() = System.currentTimeMillis() / 1000
}

/** Runs once per entry into the paint page: reports the page. */
private fun handleDetail(detail: ColorDetail, colorData: ColorSourceData) {
    ColoringAnalyticsReporter(detail, colorData).report()
}

/** The tips cycle stops while the page is in the background and starts again on return. */
private fun onLifecycleEvent(
    event: Lifecycle.Event,
    pendingBack: MutableState<Boolean>,
    detail: ColorDetail,
    longPressFlag: MutableState<Boolean>,
    tips: TipsController
) {
    when (event) {
        // Stopping records the stop and cancels the pending hide job.
        Lifecycle.Event.ON_STOP -> { tips.isStopped = true; tips.hideTipsJob?.cancel() }
        // Only a start that follows a recorded stop relaunches the tips, so a start without an
        // earlier stop does not add a second cycle.
        Lifecycle.Event.ON_START -> if (tips.isStopped) { tips.isStopped = false; tips.launchTips() }
        else -> Unit
    }
}
