/*
 * Runs one colouring page. It loads the picture into the shared colour cache, either reusing data
 * that is already cached or validating, downloading and unpacking its archive. It turns canvas
 * events and screen intents into state changes and one-shot effects, and it saves progress. All
 * page state is one ComposeStateHolder flow, exposed under several alias properties, changed
 * through setState and read through viewModel.value; effects go out through emit. A load starts
 * with handleIntent(LoadPaintIntent) and ends in updateGroupState(Boolean), either directly or
 * after onDownloadState. Each fill runs onRegionFilled, then playFeedback, then onProgressChanged,
 * which either schedules the delayed capture and save tasks or, at 100, runs the completion path.
 */
package app.color.ui

import refresh.AdRefresher
import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import app.color.data.ColorFileManager
import app.colorcache.ColorRepository
import app.debuglog.DebugLog
import app.remoteconfig.RemoteConfig
import app.settings.SettingsPrefs as AppSettings
import tracking.AnalyticsFacade
import tracking.AnalyticsSource
import com.melnelia.faircolor.R
import app.paint.PaintAction
import app.color.ui.state.BackIntent
import app.color.ui.state.DismissDialogIntent
import app.color.ui.state.OpenStoreIntent
import app.color.ui.state.SettingsIntent
import app.color.ui.state.ZoomOutIntent
import event.ColorEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.MutableStateFlow
import paintstate.PageStatus
import result.DownloadState
import state.flow.UiEvent
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.event.ColorProgressChangeEvent
import com.melnelia.faircolor.model.ColorDetail
import com.moloco.sdk.internal.publisher.s_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import download.PaintDownloader
import org.greenrobot.eventbus.EventBus as EventDispatcher
import haptics.VibrationPatterns
import image.save.AppContextHolder
import image.save.ImageSaver
import image.save.SoundLoadListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import paintintent.PaintIntent
import paintstate.CaptureIntent
import paintstate.CloseIntent
import paintstate.ComposeStateHolder
import paintstate.GiftHintIntent
import paintstate.GroupChangedEffect
import paintstate.HintIntent
import paintstate.LoadPaintIntent
import paintstate.NoHintsEffect
import paintstate.PaintMode
import paintstate.PaintReadyEffect
import paintstate.PauseIntent
import paintstate.PopupHintIntent
import paintstate.RateEffect
import paintstate.RateIntent
import rating.RatingRecordFactory
import androidx.compose.runtime.mutableStateOf
import paintstate.RefreshEffect
import paintstate.ReloadPaintIntent
import paintstate.ResetIntent
import paintstate.SelectGroupIntent
import paintstate.Selection
import paintstate.ShowPauseEffect
import paintstate.StrengthenAdEffect
import paintstate.TipEffect
import paintstate.ZoomHintIntent
import policy.HintPolicy
import state.flow.LoadState
import state.flow.StateViewModel
import task.delay.DelayedTasks
import trace.PaintTrace
import urlutil.UrlHelper
import user.UserState

/**
 * Built for one picture: colorDetail supplies the ids, the archive url and the attribute record
 * that is changed and saved, while colorSource is read only for the completion analytics event.
 */
class PaintViewModel(
    val colorDetail: ColorDetail,
    val colorSource: ColorSourceData
) : StateViewModel<ComposeStateHolder>() {

    /**
     * Called with each download percentage from the Loading case of onDownloadState.
     */
    val progressListener = ProgressListener(this, 0)
    /**
     * Set from the cache in updateGroupState and reset to 0 by ResetIntent and on completion;
     * onProgressChanged reads the cache into a local of the same name instead.
     */
    var progress = 0
    /**
     * Number of cache entries when updateGroupState last ran.
     */
    var regionCount = 0
    /**
     * isCapturing and captureJob are cleared together whenever a group selection or a hint
     * interrupts a running capture.
     */
    var isCapturing = false
    var captureJob: Job? = null
    /**
     * True once a hint has been given for the current group, so a further HintIntent spends
     * nothing; any group selection resets it.
     */
    var hintActive = false
    /**
     * Lets the no-group hint path act only on the first request.
     */
    var hintRequested = false
    var hintJob: Job? = null
    var hintPending = false
    /**
     * Cleared by every fill in onRegionFilled.
     */
    var idleHandled = false
    var registeredCount = 0

    /** The page's state, under the names the screen and the canvas callback read it by. */
    val flow: MutableStateFlow<ComposeStateHolder> get() = stateFlow

    /** The canvas and group-list events, for the screen's collector. */
    val events: Flow<ColorEvent> get() = mutableState.filterIsInstance()

    /** When the page was opened, in seconds. */
    val startSeconds: Long = System.currentTimeMillis() / 1000
    /**
     * Further names for the same stateFlow; this class reads the current state through
     * viewModel.value.
     */
    val viewModel: MutableStateFlow<ComposeStateHolder> get() = stateFlow
    val _uiState: MutableStateFlow<ComposeStateHolder> get() = stateFlow

    /** Load status of the picture; a load does not start while another runs. */
    var state: LoadState
        get() = uiState
        set(value) { uiState = value }
    /**
     * Same backing uiState as state, so writing either one changes both.
     */
    var loadState: LoadState
        get() = uiState
        set(value) { uiState = value }
    /**
     * Same object as colorSource.
     */
    val sourceData: ColorSourceData get() = colorSource

    /** The shared cache the picture is loaded into. */
    val colorCache get() = ColorCacheHolder.cache

    /** The rating prompt over the page, opened by [RateEffect]; the finished page waits while it shows. */
    val ratingState = mutableStateOf(false)

    /** Messages for the user (toasts). */
    val messageSink = MutableSharedFlow<String>(extraBufferCapacity = 4)

    /**
     * ColorStateAction and similar values are passed here as well, so each of them acts as a
     * reducer from one state to the next.
     */
    fun setState(reducer: (ComposeStateHolder) -> ComposeStateHolder) = updateState(reducer)

    /**
     * emit and emitEffect are the same call; both send a one-shot effect through emitState rather
     * than changing state.
     */
    fun emit(effect: UiEvent) = emitState(effect)

    fun emitEffect(effect: UiEvent) = emitState(effect)

    /**
     * The stage becomes a reducer through stageReducer.
     */
    fun updateStage(stage: PaintStage) = setState(stageReducer(stage))

    /**
     * Suspends until the whole download flow has been collected.
     */
    suspend fun loadPaintResources(paintId: String, zipUrl: String) = downloadPaint(paintId, zipUrl)

    /** The canvas' reports: load result, guide steps, group selection, the toggle. */
    fun onEvent(event: PaintEvent) {
        // Loaded and LoadFailed only set the stage. Other events become a guide step in payType
        // when guideStepAfter maps them to one; events it maps to null change nothing.
        when (event) {
            PaintEvent.LoadFailed -> updateStage(PaintStage.ERROR)
            PaintEvent.Loaded -> updateStage(PaintStage.READY)
            is SelectGroupEvent -> handleIntent(SelectGroupIntent(event.group))
            is ToggleEvent -> setState { it.copy(toggled = event.toggled) }
            else -> guideStepAfter(event)?.let { step -> setState { it.copy(payType = step) } }
        }
    }

    /** A group was finished by a fill: the next one is selected. */
    fun onGroupCompleted() = refreshColorGroup()

    /** A region was filled: feedback, then progress. */
    fun onRegionFilled() {
        // Feedback plays before onProgressChanged, which on the last region runs the completion
        // path.
        idleHandled = false
        playFeedback()
        onProgressChanged()
    }

    /** Leaving the page: the pending capture and save run now. */
    fun updateGroupState(action: PaintAction) {
        // This overload takes a PaintAction and is separate from updateGroupState(Boolean). It
        // cancels both named tasks, passing the flags that onProgressChanged sets to true when it
        // schedules them; after completion or a reset those flags are false.
        DelayedTasks.cancel("captureTask", s_2.c)
        DelayedTasks.cancel("saveProgressTask", s_2.a)
    }

    /** Saves the filled regions to the picture's files and the progress to the database. */
    suspend fun saveProgress() {
        // Cleared first, so cancelling saveProgressTask later passes false until onProgressChanged
        // schedules it again.
        s_2.a = false
        setState { it.copy(saving = true) }
        // A null dataId skips the file write, but the database progress is still stored.
        colorCache.dataId?.let { ColorFileManager.saveColoredList(it, colorCache.entries.toList()) }
        ColorRepository.setColorProgress(colorDetail, colorCache.getProgress())
        // saving goes back to false only if both writes return normally.
        setState { it.copy(saving = false) }
        // Posted after the writes, so receivers see the stored progress.
        EventDispatcher.getDefault().post(ColorProgressChangeEvent(colorDetail))
    }

    fun saveProgressNow() {
        // Runs on ColorRepository.scope rather than through launchWithDefault.
        ColorRepository.scope.launch { saveProgress() }
    }

    /** The archive's download: progress, then unpack and parse, or the error. */
    private suspend fun onDownloadState(paintId: String, download: DownloadState) {
        // Loading only forwards the percentage. Success unpacks first and parses only if unpacking
        // worked, because && short-circuits. On success the page is built without animation;
        // either failure sets the ERROR stage, logs, and marks the load Failed so that a new load
        // can start.
        when (download) {
            is DownloadState.Loading -> progressListener(download.progress)
            is DownloadState.Success -> {
                PaintTrace.downloading = false
                if (ColorFileManager.unzipSafely(paintId) && LoadColorCoroutine(paintId, this)) {
                    updateGroupState(false)
                } else {
                    updateStage(PaintStage.ERROR)
                    PaintTrace.log(colorDetail, "unzip or parse failed")
                    state = LoadState.Failed
                }
            }
            is DownloadState.Failed -> {
                PaintTrace.downloading = false
                updateStage(PaintStage.ERROR)
                PaintTrace.log(colorDetail, "download failed: ${download.error.message}")
                state = LoadState.Failed
            }
        }
    }

    /**
     * Forwards to the instance method of the same name.
     */
    companion object {
        suspend fun loadPaintResources(viewModel: PaintViewModel, paintId: String, zipUrl: String) =
            viewModel.loadPaintResources(paintId, zipUrl)
    }

    /**
     * A fresh page starts idle, with no group, zero progress and no guide step; the debug flag is
     * copied from DebugLog once, when the state is created.
     */
    override fun createInitialState(): ComposeStateHolder =
        ComposeStateHolder(
            mode = PaintMode.Idle,
            zoomInfo = null,
            showPause = false,
            colorGroup = null,
            payInfo = emptyList(),
            rateNum = 0,
            progress = 0,
            consumed = false,
            hintsReady = false,
            showDebug = DebugLog.debugEnabled.value,
            payType = Selection.None
        )

    /**
     * The zip url is turned into a download url and the picture's directory is the target.
     * PaintTrace records that a download is running and when it started, and each emitted state is
     * handled in order by onDownloadState.
     */
    suspend fun downloadPaint(paintId: String, zipUrl: String) {
        val url = UrlHelper.toDownloadUrl(zipUrl)
        val paintDir = ColorFileManager.getPaintDir(paintId)
        PaintTrace.downloading = true
        PaintTrace.downloadStartTime = System.currentTimeMillis()
        PaintDownloader.download(url, paintDir).collect { onDownloadState(paintId, it) }
    }

    fun refreshColorGroup() {
        // Does nothing if no group is selected. The old group is sent with the new one in
        // GroupChangedEffect.
        val tracker = viewModel.value.colorGroup ?: return

        // In auto color mode the cache picks the next group and selects it
        val group = if (AppSettings.isAutoColorEnabled() == true) {
            colorCache.selectCurrent()?.also {
                colorCache.currentEntry = it
            }
        } else null

        // The sorted list is refreshed whether or not auto colour picked a group.
        val groups = colorCache.getSortedEntries()
        setState { it.copy(colorGroup = group, colorGroups = groups) }
        emit(GroupChangedEffect(tracker, group))
        playFeedback()
    }

    fun playFeedback() {
        // The SoundPool and sound id are kept in PaintIntent's shared fields, so they are created
        // at most once. runCatching swallows any failure so that vibration still runs.
        if (AppSettings.isSoundEnabled() == true) {
            runCatching {
                if (PaintIntent.soundPool == null) {
                    PaintIntent.soundPool = SoundPool.Builder().apply {
                        setMaxStreams(1)
                        setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .build()
                        )
                    }.build().apply {
                        setOnLoadCompleteListener(SoundLoadListener())
                    }
                }
                // An id of 0 means not loaded; if the pool is null the id stays 0, so the next
                // call tries again. SoundPool loads asynchronously, so the call that first queues
                // the sample may play nothing.
                if (PaintIntent.soundId == 0) {
                    PaintIntent.soundId =
                        PaintIntent.soundPool?.load(
                            f_2.a,
                            R.raw.region_sound,
                            1
                        ) ?: 0
                }
                // Plays at full left and right volume, priority 1, no loop (0) and normal rate
                // (1f).
                if (PaintIntent.soundId != 0) {
                    PaintIntent.soundPool?.play(
                        PaintIntent.soundId,
                        1f, 1f, 1, 0, 1f
                    )
                }
            }
        }

        // Read from prefs once and cached; a missing key counts as enabled.
        if (AppSettings.vibrationEnabled == null) {
            AppSettings.vibrationEnabled =
                AppSettings.getPrefs().getBoolean("winter_vibration_enable", true)
        }
        if (AppSettings.vibrationEnabled != true) return
        // The safe cast gives null when no Vibrator service is available, and then nothing
        // vibrates.
        val vibrator = AppContextHolder.context
            .getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.let {
            try {
                // From API 26 the pattern from VibrationPatterns is used; older devices get a
                // fixed 50 ms vibration. Any exception is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    it.vibrate(VibrationPatterns.pattern())
                } else {
                    it.vibrate(50L)
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Object intents are matched by equality, and SelectGroupIntent by type. With no argument it
     * loads the picture.
     */
    fun handleIntent(intent: PaintIntent = LoadPaintIntent) {
        when {
            intent == LoadPaintIntent -> {
                // A second load request while one is running is dropped.
                if (state == LoadState.Loading) return
                state = LoadState.Loading
                // A picture with progress 0 starts from an empty cache.
                if (colorDetail.colorAttribute.progress == 0) colorCache.clear()
                PaintTrace.colorDetail = this.colorDetail
                PaintTrace.flag = true
                PaintTrace.startTime = System.currentTimeMillis()
                val paintId = colorDetail.paintId
                // Fast path: the cache already holds this picture and its files are complete, so
                // the page is built with animation and nothing is downloaded.
                if (colorCache.isCurrent(paintId) && ColorFileManager.hasCompleteData(paintId)) {
                    updateGroupState(true)
                    return
                }
                // The id and url here come from colorBean, while the cache check above uses
                // colorDetail.paintId.
                val id = colorDetail.colorBean.paintId
                val zip = colorDetail.colorBean.zipUrl
                // Only a null url fails here; a blank one goes on to validation, while
                // ReloadPaintIntent rejects blank urls too.
                if (zip == null || id.isBlank()) {
                    setState(ColorStateAction.Error)
                    PaintTrace.log(colorDetail, "zip url empty")
                    state = LoadState.Failed
                } else {
                    launchWithDefault {
                        ValidateDataSuspend(id, this@PaintViewModel, zip).validate()
                    }
                }
            }

            // A reload skips the cache check and the clearing, and always downloads the archive
            // again.
            intent == ReloadPaintIntent -> {
                if (state == LoadState.Loading) return
                state = LoadState.Loading
                PaintTrace.colorDetail = colorDetail
                PaintTrace.flag = true
                PaintTrace.startTime = System.currentTimeMillis()
                val id = colorDetail.colorBean.paintId
                val zip = colorDetail.colorBean.zipUrl
                if (zip.isNullOrBlank() || id.isBlank()) {
                    setState(ColorStateAction.Error)
                    PaintTrace.log(colorDetail, "zip url empty")
                    state = LoadState.Failed
                } else {
                    setState(ColorStateAction.Tick)
                    launchWithDefault {
                        downloadPaint(id, zip)
                    }
                }
            }

            intent == CaptureIntent -> {
                // The job is kept so that a group selection or a hint can cancel the capture.
                captureJob = launchWithDefault {
                    runCapture(this@PaintViewModel)
                }
            }

            intent is SelectGroupIntent -> {
                val group = intent.colorGroup
                // A null group leaves the cache's current entry as it is, but the UI state still
                // receives null.
                group?.let { colorCache.currentEntry = it }
                setState(UiStateUpdater(group, 1))
                hintActive = false
                // An interrupted capture is cancelled and the canvas refreshed. Without a capture,
                // the guide moves on only when payType is one of the four listed steps.
                if (isCapturing) {
                    isCapturing = false
                    captureJob?.cancel()
                    captureJob = null
                    emit(RefreshEffect)
                    setState(ColorStateAction.Updated)
                } else if (viewModel.value.payType == Selection.ColorFilling
                    || viewModel.value.payType == Selection.RepeatHint
                    || viewModel.value.payType == Selection.HintArea
                    || viewModel.value.payType == Selection.NotSelectColor
                ) {
                    setState(ColorStateAction.Sending)
                }
            }

            intent == PauseIntent -> {
                setState(ColorStateAction.Paused)
                emit(ShowPauseEffect(true))
            }

            intent == ResetIntent -> {
                // Cancels saveProgressTask with the current s_2.a before the flags are cleared,
                // then tells listeners the progress changed.
                progress = 0
                DelayedTasks.cancel("captureTask", false)
                DelayedTasks.cancel("saveProgressTask", s_2.a)
                s_2.c = false
                s_2.a = false
                s_2.b = 0L
                EventDispatcher.getDefault().post(ColorProgressChangeEvent(colorDetail))
            }

            intent == ZoomHintIntent -> {
                // Each hint source adds hints to the paid pool before its matching state action
                // runs; a gift is also recorded in the attribute so it is not given again.
                HintCounter.addPayedHints(HintSource.Zoom)
                setState(ColorStateAction.Zoom)
            }

            intent == PopupHintIntent -> {
                HintCounter.addPayedHints(HintSource.Popup)
                setState(ColorStateAction.Popup)
            }

            intent == GiftHintIntent -> {
                HintCounter.addPayedHints(HintSource.Gift)
                colorDetail.colorAttribute.receivedGift = true
                ColorRepository.saveAttribute(colorDetail.colorAttribute)
                setState(ColorStateAction.Gift)
            }

            intent == HintIntent -> {
                // A finished picture ignores hint requests.
                if (colorCache.getProgress() >= 100) return
                // With no group selected, only the first request acts: a running capture is
                // cancelled and turned into a hint, otherwise the NoHint state is set.
                if (viewModel.value.colorGroup == null) {
                    if (hintRequested) return
                    hintRequested = true
                    if (isCapturing) {
                        isCapturing = false
                        captureJob?.cancel()
                        captureJob = null
                        setState(ColorStateAction.Hint)
                    } else {
                        setState(ColorStateAction.NoHint)
                    }
                } else {
                    if (isCapturing) {
                        isCapturing = false
                        captureJob?.cancel()
                        captureJob = null
                    }
                    // A repeat on the same group only refreshes; no hint is spent.
                    if (hintActive) {
                        setState(ColorStateAction.HintRepeated)
                        emit(RefreshEffect)
                    } else if (HintCounter.getTotalHints() > 0) {
                        hintActive = true
                        // Unless hints are unlimited, one is spent, paid before free, and each
                        // count is written back to storage. For example, paid 2 and free 3 becomes
                        // paid 1, free 3, consumed plus 1; paid 0 and free 3 becomes free 2.
                        if (!HintPolicy.unlimitedHints) {
                            // Paid hints are spent before free ones
                            val payedHints = HintCounter.getPayedHints()
                            if (payedHints > 0) {
                                HintCounter.payedHints = payedHints - 1
                                HintCounter.getStorage().putInt("color_payed_hints", HintCounter.payedHints)
                                HintCounter.consumedHints = HintCounter.getConsumedHints() + 1
                                HintCounter.getStorage().putInt("color_consume_hints", HintCounter.consumedHints)
                                if (UserState.isFirstDay) {
                                    // First-day events fire only when the consumed total reaches
                                    // exactly 2, 3 or 6.
                                    when (HintCounter.getConsumedHints()) {
                                        2 -> AnalyticsFacade.trackWithoutBundle("day1_use_2props", AnalyticsSource.AppLifecycle)
                                        3 -> AnalyticsFacade.trackWithoutBundle("day1_use_3props", AnalyticsSource.AppLifecycle)
                                        6 -> AnalyticsFacade.trackWithoutBundle("day1_use_6props", AnalyticsSource.AppLifecycle)
                                    }
                                }
                                val tipType = "hint_zoomIn"
                                val bundle = Bundle()
                                bundle.putString("content_information", tipType)
                                AnalyticsFacade.trackEveryTime(bundle, "property_utilization")
                                AdRefresher.refresh()
                            } else {
                                val freeHints = HintCounter.getFreeHints()
                                if (freeHints > 0) {
                                    HintCounter.freeHints = freeHints - 1
                                    HintCounter.getStorage().putInt("color_free_hints", HintCounter.freeHints)
                                    HintCounter.consumedHints = HintCounter.getConsumedHints() + 1
                                    HintCounter.getStorage().putInt("color_consume_hints", HintCounter.consumedHints)
                                    if (UserState.isFirstDay) {
                                        when (HintCounter.getConsumedHints()) {
                                            2 -> AnalyticsFacade.trackWithoutBundle("day1_use_2props", AnalyticsSource.AppLifecycle)
                                            3 -> AnalyticsFacade.trackWithoutBundle("day1_use_3props", AnalyticsSource.AppLifecycle)
                                            6 -> AnalyticsFacade.trackWithoutBundle("day1_use_6props", AnalyticsSource.AppLifecycle)
                                        }
                                    }
                                    val tipType2 = "hint_zoomIn"
                                    val bundle2 = Bundle()
                                    bundle2.putString("content_information", tipType2)
                                    AnalyticsFacade.trackEveryTime(bundle2, "property_utilization")
                                    AdRefresher.refresh()
                                }
                            }
                        }
                        // Counted on every hint given, even when hints are unlimited.
                        PaintIntent.hintClicks++
                        setState(ColorStateAction.Hinted)
                        emit(RefreshEffect)
                    } else {
                        // No hints left: the screen is told so, and hintActive stays false.
                        emit(NoHintsEffect)
                    }
                }
            }

            intent == RateIntent -> emit(RateEffect)
            intent == CloseIntent -> setState(ColorStateAction.Close)
            // Top-bar commands: the store is left to with the progress saved; zoom-out resets the
            // view; settings and the exit prompt open as the page's dialog.
            intent == OpenStoreIntent -> updateGroupState(PaintAction.QUIT)
            intent == ZoomOutIntent -> emit(ColorEvent.HighlightRequested(true))
            intent == SettingsIntent || intent == BackIntent -> setState { it.copy(activeDialog = intent) }
            intent == DismissDialogIntent -> setState { it.copy(activeDialog = null) }
        }
    }

    /**
     * Called with true when the cache is reused and with false after a download. Auto colour picks
     * the group from the cache, which may be none; otherwise the cache's current entry is kept.
     * The page state and PaintReadyEffect receive the same sorted list and group.
     */
    fun updateGroupState(animate: Boolean) {
        progress = colorCache.getProgress()
        regionCount = colorCache.entries.toList().size
        val group = if (AppSettings.isAutoColorEnabled() == true) {
            colorCache.selectCurrent()?.also {
                colorCache.currentEntry = it
            }
        } else colorCache.currentEntry
        val groups = colorCache.getSortedEntries()
        setState(ColorUiStateUpdate(this, animate, group, groups))
        emit(PaintReadyEffect(colorCache, groups, group))
    }

    fun onProgressChanged() {
        val progress = colorCache.getProgress()
        // Changes the attribute in memory only; it is persisted on completion or when
        // saveAttribute runs.
        colorDetail.colorAttribute.updateProgress(progress)
        setState { it.copy(progress = progress) }

        // Shown once: hintsReady is cleared when progress first reaches the remote threshold. With
        // a threshold of 30, a fill that takes progress from 28 to 31 shows the tip.
        if (HintCounter.hintsReady && progress >= RemoteConfig.tipsCountdownTime) {
            HintCounter.hintsReady = false
            setState(HintTipAction.Shown)
            emit(TipEffect)
        }

        // Needs exact equality. With a target of 30, a jump from 29 to 31 never fires. The shown
        // flag is persisted so the effect appears at most once per picture.
        if (RemoteConfig.strengthenAds &&
            !colorDetail.colorAttribute.strengthenAdShowed &&
            progress == colorDetail.colorAttribute.strengthenAdProgress
        ) {
            emit(StrengthenAdEffect)
            colorDetail.colorAttribute.strengthenAdShowed = true
            ColorRepository.saveAttribute(colorDetail.colorAttribute)
        }

        if (colorCache.getProgress() >= 100) {
            CompletionStats.flush()
            val params = Bundle()
            params.putString("id", colorDetail.paintId)
            // Only source indexes 1 to 4 send a completion event.
            when (CompletionStats.sourceIndex()) {
                1 -> AnalyticsFacade.track("picture_life_completion_1", params, AnalyticsSource.AppLifecycle)
                2 -> AnalyticsFacade.track("picture_life_completion_2", params, AnalyticsSource.AppLifecycle)
                3 -> AnalyticsFacade.track("picture_life_completion_3", params, AnalyticsSource.AppLifecycle)
                4 -> AnalyticsFacade.track("picture_life_completion_4", params, AnalyticsSource.AppLifecycle)
            }
            val sourceData = colorSource
            if (sourceData != null) {
                val eventParams = Bundle()
                eventParams.putString("id", colorDetail.paintId)
                // -1 means the count has not been read yet; it is loaded once from prefs, with 0
                // as the default.
                if (CompletionStats.progressCount == -1) {
                    CompletionStats.progressCount = CompletionStats.prefs().getInt("today_pic_finished_count", 0)
                }
                eventParams.putInt("numeric_value", CompletionStats.progressCount)
                eventParams.putString("content_information", sourceData.contentInfo)
                eventParams.putInt("geographic_location", sourceData.position)
                eventParams.putString("all_categories_sort", colorDetail.colorBean.categoryNames)
                eventParams.putString("sorting_operation", sourceData.sortType)
                eventParams.putString(
                    "online_duration",
                    ImageSaver.formatDateTime((colorDetail.colorBean.onlineDate ?: 0L) * 1000)
                )
                AnalyticsFacade.trackEveryTime(eventParams, "picture_completion_success")
            }

            launchWithDefault {
                onPaintFinished(this@PaintViewModel)
            }

            // Both delayed tasks are cancelled with false and their flags cleared, since the final
            // save below takes their place.
            DelayedTasks.cancel("captureTask", false)
            DelayedTasks.cancel("saveProgressTask", false)
            this.progress = 0
            s_2.c = false
            s_2.a = false
            s_2.b = 0L

            val dataId = colorCache.dataId
            dataId?.let {
                // The file list is written on the calling thread. The final progress is read once
                // and stored in the database on the repository scope.
                ColorFileManager.saveColoredList(it, colorCache.entries.toList())
            }
            val final = colorCache.getProgress()
            ColorRepository.scope.launch {
                ColorRepository.setColorProgress(colorDetail, final)
            }
            colorDetail.colorAttribute.hadPlay = true
            ColorRepository.saveAttribute(colorDetail.colorAttribute)
            EventDispatcher.getDefault().post(ColorProgressChangeEvent(colorDetail))
            // Finished pictures are counted in rating_record; the rating prompt asks once, at the
            // remote count.
            val rateNum = RatingRecordFactory().getInt("rate_num") + 1
            RatingRecordFactory().putInt("rate_num", rateNum)
            setState { it.copy(rateNum = rateNum) }
            if (RemoteConfig.reviewOpen && rateNum == RemoteConfig.reviewFirstCount) handleIntent(RateIntent)
        } else {
            // These flags are what updateGroupState(PaintAction) and ResetIntent pass when
            // cancelling the tasks scheduled here; every fill schedules both tasks again under the
            // same names.
            s_2.a = true
            s_2.c = true
            DelayedTasks.schedule("captureTask", DelayedPaintTask(this, 11))
            DelayedTasks.schedule("saveProgressTask", DelayedPaintTask(this, 12))
        }
    }
}
