/*
 * Drives the colouring detail screen: it loads a paint's archive, unpacks it into a shared cache,
 * and keeps a ViewState and a LoadState in step with that work. onIntent is the single entry for
 * screen actions, and LoadData, SaveColorVideo and PlayOrStop can all fall back to startLoad.
 * startLoad either reuses a cache that already holds this paint or collects the download flow in
 * loadPaintFlow. Both paths end in onColorReady, which loads the cache, sets success or error, and
 * starts a video save left pending by SaveColorVideo. The replay view then reports back through
 * onRenderSuccess or onRenderFailed.
 */
package app.colordetail

import android.os.Bundle
import app.color.data.ColorFileManager
import app.color.ui.ColorStateAction
import app.colorcache.ColorRepository
import app.editor.CancelSaveVideo
import app.editor.DeleteColor
import app.editor.EditorIntent
import app.editor.EventPayload
import app.editor.LoadData
import app.editor.PlayEffect
import app.editor.PlayMode
import app.editor.PlayOrStop
import app.editor.RemoveWaterMark
import app.editor.RenderStatus
import app.editor.ReleaseRenderView
import app.editor.ReplayColor
import app.editor.SaveColorImage
import app.editor.SaveColorVideo
import app.editor.ShareColor
import app.editor.StopEffect
import app.editor.ViewState
import app.recorder.VideoRecorder
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import result.DownloadState
import result.ResultRepository
import state.flow.LoadState
import state.flow.StateViewModel
import tracking.AnalyticsFacade

/**
 * 涂色详情页面 ViewModel。
 */
class ColorDetailViewModel(
    val colorDetail: ColorDetail,
    val colorSource: ColorSourceData,
) : StateViewModel<ViewState>() {

    /**
     * Set when LoadData arrives, and onColorReady and MinDelayCoroutine measure the 500 ms minimum
     * loading time from it; while it is still 0 the elapsed time is large and no wait happens.
     */
    var startTime = 0L

    /**
     * Set when a video save is asked for before the paint is loaded. onColorReady clears it and
     * then starts or fails the save, and CancelSaveVideo clears it so that a later load starts
     * nothing. It is volatile because coroutines started by launchWithDefault read it.
     */
    @Volatile
    private var pendingSave = false

    var retryCount = 0

    val analytics = ColorStateAction(this, 2)
    val imageSaver = CompletionVideoDisplayTask(this)

    /**
     * The stored progress replaces the 0 from createInitialState as soon as the model exists.
     */
    init {
        updateState {
            copy(progress = colorDetail.colorAttribute.progress)
        }
    }

    /**
     * Holds one load's arguments for the coroutine started in startLoad; run hands the id and URL
     * on to loadPaintFlow.
     */
    private class LoadPaintCoroutine(
        private val paintId: String,
        private val viewModel: ColorDetailViewModel,
        private val isRetry: Boolean,
        private val zipUrl: String,
    ) {
        suspend fun run() {
            viewModel.loadPaintFlow(paintId, zipUrl)
        }
    }

    /**
     * True only when the unpacked files are complete and the state's cache was built for this
     * paint; otherwise video saving and playback reload first.
     */
    private fun isCurrentPaintSelected(): Boolean {
        return ColorFileManager.hasCompleteData(colorDetail.paintId) &&
            stateFlow.value.colorCache?.dataId == colorDetail.paintId
    }

    private fun startLoad(isRetry: Boolean) {
        // A load already running is not started again, so repeated requests give one download.
        if (uiState == LoadState.Loading) return
        uiState = LoadState.Loading
        // With progress 0 the shared cache is emptied before loading.
        if (colorDetail.colorAttribute.progress == 0) {
            ColorCacheManager.clearCache()
        }
        val dataId = colorDetail.paintId
        // Fast path: the cache already holds this paint and its files are complete, so no download
        // is needed.
        if (ColorCacheManager.isCurrent(dataId) && ColorFileManager.hasCompleteData(dataId)) {
            launchWithDefault { onColorReady() }
            return
        }
        if (isRetry) {
            // A retry puts the screen back into its download state first.
            updateState(UiStateReducer.reducerDownload)
        }
        // The download uses the id from colorBean, and loadPaintFlow acts on a success only when
        // that id equals colorDetail.paintId.
        val zipPath = colorDetail.colorBean.paintId
        val zipUrl = colorDetail.colorBean.zipUrl
        // Without a URL, or with a blank id, nothing can be fetched, so the load fails at once.
        if (zipUrl == null || zipPath.isBlank()) {
            updateState(UiStateReducer.reducerError)
            uiState = LoadState.Failed
            return
        }
        launchWithDefault {
            LoadPaintCoroutine(zipPath, this@ColorDetailViewModel, isRetry, zipUrl).run()
        }
    }

    suspend fun loadPaintFlow(paintId: String, zipUrl: String) {
        val featureName = zipUrl
        val zipPath = ColorFileManager.getZipPath(paintId)
        // Collects download states until the flow ends: Loading updates the progress, Success
        // unpacks and finishes, and Failed shows the error message and marks the load failed.
        ResultRepository.observePaint(featureName, zipPath)
            .collect { state ->
                when (state) {
                    is DownloadState.Loading -> updateState { setLoading(state.progress) }
                    is DownloadState.Success -> {
                        // A success for another paint id is ignored.
                        if (paintId == colorDetail.paintId) {
                            // The archive is unpacked before the data counts as ready.
                            if (ColorFileManager.unzipSafely(paintId)) {
                                onColorReady()
                            } else {
                                updateState { setError("unzip failed") }
                                uiState = LoadState.Failed
                            }
                        }
                    }

                    is DownloadState.Failed -> {
                        updateState { setError(state.error.message) }
                        uiState = LoadState.Failed
                    }
                }
            }
    }

    fun onIntent(intent: EditorIntent) {
        when (intent) {
            LoadData.instance -> {
                // onColorReady measures from this time to keep the loading state visible for at
                // least 500 ms.
                startTime = System.currentTimeMillis()
                startLoad(isRetry = false)
            }

            DeleteColor.instance -> {
                // Deletion runs on the IO dispatcher.
                launchWithDefault(Dispatchers.IO) {
                    DeleteColorCoroutine(this@ColorDetailViewModel)()
                }
            }

            RemoveWaterMark.instance -> {
                // Render state goes back to Idle and the cache reference is dropped before the
                // attribute is saved with the watermark off.
                updateState { copy(renderStatus = RenderStatus.Idle, colorCache = null) }
                val colorAttribute = colorDetail.colorAttribute
                colorAttribute.waterMark = false
                ColorRepository.cacheAndSave(colorAttribute)
            }

            ReplayColor.instance -> {
                launchWithDefault(Dispatchers.IO) {
                    DeleteColorCoroutine2(this@ColorDetailViewModel)()
                }
            }

            is SaveColorImage -> {
                val showToast = intent.showToast
                if (colorDetail != null && colorSource != null) {
                    val bundle = Bundle()
                    bundle.putString("id", colorDetail.paintId)
                    bundle.putString("cause_analysis", colorSource.causeAnalysis)
                    bundle.putString("save", "1")
                    bundle.putString("type", "image")
                    // The download event is tracked before the check below, so it is sent even
                    // when the save does not start.
                    AnalyticsFacade.trackEveryTime(bundle, "picture_completion_download")
                }
                // The save goes no further when f_2.b is null, finishing or destroyed.
                f_2.b?.takeIf { !it.isFinishing && !it.isDestroyed }
                    ?: return
                launchWithDefault(Dispatchers.Main) {
                    SaveImageCoroutine(this@ColorDetailViewModel, showToast)()
                }
            }

            SaveColorVideo.instance -> {
                // With the paint loaded, encoding starts at once. Otherwise the save is remembered
                // and a retry load runs, and onColorReady starts the save when loading ends.
                if (isCurrentPaintSelected()) {
                    launchWithDefault(Dispatchers.Main) {
                        EncoderSetupCoroutine(this@ColorDetailViewModel)()
                    }
                } else {
                    pendingSave = true
                    startLoad(isRetry = true)
                }
            }

            CancelSaveVideo.instance -> {
                // Clearing the flag first stops a load that finishes later from starting the save.
                pendingSave = false
                // Tear down a recording that is still in progress.
                if (VideoRecorder.pendingRelease) {
                    // The controller is released and the encoder stopped before their references
                    // are cleared and the unfinished file is deleted.
                    VideoRecorder.pendingRelease = false
                    VideoRecorder.session = null
                    VideoRecorder.recordController?.release()
                    VideoRecorder.recordController = null
                    VideoRecorder.encoder?.stop()
                    VideoRecorder.encoder = null
                    VideoRecorder.muxer = null
                    VideoRecorder.deleteUnfinishedFile()
                }
            }

            ShareColor.instance -> {
                // Sharing needs a live f_2.b, which is passed on to ImageSaveCoroutine.
                val activity = f_2.b?.takeIf { !it.isFinishing && !it.isDestroyed }
                    ?: return
                launchWithDefault(Dispatchers.Main) {
                    ImageSaveCoroutine(this@ColorDetailViewModel, activity)()
                }
            }

            PlayOrStop.instance -> {
                // Play and stop act only once the paint is loaded and drawn; before that, the
                // press reloads with retry.
                if (isCurrentPaintSelected() &&
                    stateFlow.value.renderStatus == RenderStatus.RenderSuccess
                ) {
                    // PlayMode.Play emits PlayEffect, and any other mode emits StopEffect.
                    if (stateFlow.value.playMode == PlayMode.Play) {
                        emitState(PlayEffect)
                    } else {
                        emitState(StopEffect)
                    }
                } else {
                    startLoad(isRetry = true)
                }
            }

            // A save's result goes on to the download dialog.
            is EventPayload -> emitState(intent)

            ReleaseRenderView.instance -> {
                // Same reset as RemoveWaterMark, without touching the stored attribute.
                updateState { copy(renderStatus = RenderStatus.Idle, colorCache = null) }
            }
        }
    }

    private suspend fun onColorReady() {
        // Holds the loading state for at least 500 ms after startTime (120 ms elapsed waits 380).
        delay(500 - (System.currentTimeMillis() - startTime))
        // The unpacked paint data goes into the shared cache that the replay view and the video use.
        val loaded = ColorFileManager.loadColorDetail(colorDetail.paintId)
            ?.also { it.setType(colorDetail.colorBean.colorType) }
            ?.let { ColorCacheManager.loadCache(it) } == true
        // loaded is true only when the detail was read and loadCache returned true, so a missing
        // detail counts as failure.
        updateState(if (loaded) UiStateReducer.reducerLoadSuccess else UiStateReducer.reducerError)
        uiState = if (loaded) LoadState.Success else LoadState.Failed
        // A save asked for during loading starts now, or reports SaveFailed if loading failed.
        if (pendingSave) {
            pendingSave = false
            if (loaded) launchWithDefault(Dispatchers.Main) {
                EncoderSetupCoroutine(this@ColorDetailViewModel)()
            } else emitState(EventPayload(app.editor.SaveFailed(false)))
        }
        // An unset total of 0 is filled in from the loaded cache and saved.
        if (colorDetail.colorAttribute.colorTotal == 0) {
            val colorAttribute = colorDetail.colorAttribute
            colorAttribute.colorTotal = ColorCacheManager.getDetailCount()
            ColorRepository.cacheAndSave(colorAttribute)
        }
    }

    /** The replay view drew the loaded picture (its callback, ColorStateAction kind 2). */
    fun onRenderSuccess() {
        updateState(UiStateReducer.reducerRenderSuccess)
        // The play button starts the replay next.
        updateState(UiStateReducer.reducerReadyToPlay)
    }

    /** The replay view could not draw the picture. */
    fun onRenderFailed() {
        updateState(UiStateReducer.reducerError)
        uiState = LoadState.Failed
    }

    /**
     * The screen starts idle, with no cache, fill enabled, nothing counted and playback stopped.
     */
    override fun createInitialState(): ViewState {
        return ViewState(
            renderStatus = RenderStatus.Idle,
            colorCache = null,
            fillEnabled = true,
            progress = 0,
            colorCount = 0,
            playMode = PlayMode.Stop,
        )
    }
}
