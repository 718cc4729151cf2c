/*
 * Drives a color detail screen by turning intents into state changes: loading a color's data,
 * toggling playback, deleting its files and progress, and removing its watermark. LoadColorIntent
 * stores the detail and calls requestLoad, which uses the in-memory cache, loads the files from
 * disk on IO, or downloads and unpacks the archive through observeColorFile, which calls
 * requestLoad again. State edits go through the StateReducer constants, while uiState keeps a
 * second load from starting before the first ends. Every successful path ends in minimumDelay,
 * which reports render success no sooner than 500 ms after the load began.
 */
package analysis

import analysis.StateReducer.Companion.CLEAR
import analysis.StateReducer.Companion.DOWNLOAD
import analysis.StateReducer.Companion.ERROR_DOWNLOAD
import analysis.StateReducer.Companion.ERROR_LOADING
import analysis.StateReducer.Companion.ERROR_RENDER
import analysis.StateReducer.Companion.LOADING
import analysis.StateReducer.Companion.RELEASE_VIEW
import analysis.StateReducer.Companion.RENDER_SUCCESS
import app.color.data.ColorCache
import app.color.data.ColorFileManager
import app.color.ui.ColorStateAction
import app.color.ui.GalleryHelper
import app.color.ui.MultiTypeHolder
import app.colorcache.ColorRepository
import app.editor.PlayMode
import app.tracking2.AdBundleHelper
import com.melnelia.faircolor.event.ColorDeletedEvent
import com.melnelia.faircolor.model.ColorDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mvi.ColorDetailState
import mvi.DeleteColorDataIntent
import mvi.DeleteColorIntent
import mvi.DeleteDataDone
import mvi.DeleteDone
import mvi.LoadColorIntent
import mvi.LoadStatus
import mvi.MviIntent
import mvi.PauseEffect
import mvi.PlayEffect
import mvi.RemoveWatermarkIntent
import mvi.ReleaseViewIntent
import mvi.ShowContent
import mvi.TogglePlayIntent
import org.greenrobot.eventbus.EventBus
import result.Result
import result.ResultRepository
import state.flow.LoadState
import state.flow.StateViewModel
import util.DateUtils

class ColorDetailViewModel : StateViewModel<ColorDetailState>() {

    private val colorCache = ColorCache()
    private var colorDetail: ColorDetail? = null
    private var loadStartTime = 0L

    val stateAction = ColorStateAction(this, 1)
    val typeHolder = MultiTypeHolder(this, 7)

    override fun createInitialState(): ColorDetailState {
        return ColorDetailState()
    }

    fun handleIntent(intent: MviIntent) {
        when (intent) {
            is LoadColorIntent -> {
                // The start time is what minimumDelay measures against, so it must be set before
                // requestLoad runs.
                loadStartTime = System.currentTimeMillis()
                colorCache.clear()
                colorDetail = intent.detail
                // Resetting to Idle lets the new load through requestLoad's guard even if the
                // previous color was still Loading.
                uiState = LoadState.Idle
                // Replaces the whole state, so status and playMode left over from the previous
                // color are dropped and only the watermark flag is computed anew.
                setUiState { ColorDetailState(showWatermark = GalleryHelper.instance.hasPreview(colorDetail!!)) }
                requestLoad(false)
            }

            // 播放
            TogglePlayIntent -> {
                if (colorDetail != null) {
                    if (colorCache.isCurrent(colorDetail!!.paintId) &&
                        ColorFileManager.hasCompleteData(colorDetail!!.paintId)
                    ) {
                        val id = colorState.value.colorCache?.dataId
                        // 已就绪 2.已渲染
                        // id是否与当前目标一致
                        if (id == colorDetail!!.paintId && colorState.value.status == LoadStatus.RenderSuccess) {
                            if (colorState.value.playMode == PlayMode.Play) {
                                emitState(PauseEffect)
                            } else {
                                emitState(PlayEffect)
                            }
                            return
                        }
                    }
                }
                requestLoad(true)
            }

            // 彻底删除
            DeleteColorIntent -> {
                if (colorDetail != null) {
                    // Both checks read colorDetail!! inside the coroutine, so the detail held at
                    // that moment is the one deleted and announced.
                    launchWithDefault(Dispatchers.IO) {
                        val pid = colorDetail!!.paintId
                        val attr = colorDetail!!.colorAttribute

                        // Removes the color's whole storage directory. DeleteColorDataIntent below
                        // removes only the capture and progress paths.
                        DateUtils.deleteDir(ColorFileManager.getColorStorageDir(pid), true)

                        // 重置进度
                        ColorRepository.instance.resetProgress(attr)

                        emitState(DeleteDone)
                        // The event is posted after DeleteDone has been emitted.
                        EventBus.getDefault().post(ColorDeletedEvent(colorDetail!!))
                    }
                }
            }
            // 删除数据包含删除进度
            DeleteColorDataIntent -> {
                if (colorDetail != null) {
                    launchWithDefault(Dispatchers.IO) {
                        val pid = colorDetail!!.paintId
                        val attr = colorDetail!!.colorAttribute

                        DateUtils.deleteDir(ColorFileManager.prepareCapture(pid), true)
                        DateUtils.deleteDir(ColorFileManager.getProgressPath(pid), true)

                        ColorRepository.instance.resetProgress(attr)

                        emitState(DeleteDataDone)
                        EventBus.getDefault().post(ColorDeletedEvent(colorDetail!!))
                    }
                }
            }

            // 去水印
            RemoveWatermarkIntent -> {
                if (colorDetail != null) {
                    setUiState(CLEAR)
                    val attr = colorDetail!!.colorAttribute
                    // The flag is changed on the detail's own attribute object before saving.
                    // CLEAR only hides the watermark in the state.
                    attr.waterMark = false
                    ColorRepository.instance.cacheAndSave(attr)
                }
            }

            ReleaseViewIntent -> {
                // Sets status to ReleaseRenderView and stops playback in one step.
                setUiState(RELEASE_VIEW)
            }
        }
    }

    private fun requestLoad(showLoading: Boolean) {
        if (colorDetail == null) {
            return
        }
        // Blocks re-entry while a load is running; a finished load or a failure moves uiState
        // away from Loading.
        if (uiState == LoadState.Loading) return
        // 阻塞
        uiState = LoadState.Loading

        // With a cache for this paintId and complete files, no disk read is needed. minimumDelay
        // still runs in a coroutine, so the 500 ms floor holds here too.
        if (colorCache.isCurrent(colorDetail!!.paintId) &&
            ColorFileManager.hasCompleteData(colorDetail!!.paintId)
        ) {
            updateColorTotal()
            launchWithDefault { minimumDelay() }
            return
        }
        if (showLoading) {
            setUiState(DOWNLOAD)
        }

        // A download needs a non-null zipUrl and a non-blank id. Without them the load fails with
        // ERROR_LOADING at once.
        val pid = colorDetail!!.colorBean.paintId
        val zipUrl = colorDetail!!.colorBean.zipUrl
        if (zipUrl != null && pid.isNotBlank()) {
            // 若没数据自动重新下载
            launchWithDefault {
                // With missing files, a silent load (showLoading false, as from LoadColorIntent)
                // fails with ERROR_RENDER instead of downloading. A later TogglePlayIntent passes
                // the Failed guard and downloads.
                if (!ColorFileManager.hasCompleteData(pid)) {
                    if (showLoading) {
                        setUiState(LOADING)
                        observeColorFile(pid, zipUrl)
                    } else {
                        setUiState(ERROR_RENDER)
                        uiState = LoadState.Failed
                    }
                    return@launchWithDefault
                }

                // The files are read on IO and handed to the cache on Main. A null result from
                // loadColorDetail counts as failure.
                val success = colorDetail?.let {
                    withContext(Dispatchers.IO) {
                        ColorFileManager.loadColorDetail(pid)?.let { data ->
                            data.type = colorDetail!!.colorBean.colorType
                            withContext(Dispatchers.Main) { colorCache.load(data) }
                        } ?: false
                    }
                } ?: false

                if (success) {
                    updateColorTotal()
                    minimumDelay()
                } else {
                    setUiState(ERROR_DOWNLOAD)
                    uiState = LoadState.Failed
                }
            }
        } else {
            setUiState(ERROR_LOADING)
            uiState = LoadState.Failed
        }
    }

    private suspend fun observeColorFile(pid: String, zipUrl: String) {
        ResultRepository.instance.fetchZip(
            AdBundleHelper.toKey(zipUrl),
            ColorFileManager.getZipPath(pid)
        ).collect {
            // Progress maps to DOWNLOAD. Success maps to LOADING, then the archive is unpacked and
            // loaded as local data is. A failure still emits ShowContent so the view leaves the
            // loading display.
            when (it) {
                is Result.Progress -> {
                    // Each progress item sets the DOWNLOAD reducer again.
                    setUiState(DOWNLOAD)
                }

                is Result.Success -> {
                    setUiState(LOADING)
                    if (ColorFileManager.unzipSafely(pid)) {
                        // uiState must leave Loading before calling requestLoad, or its guard
                        // would return at once. The call then finds complete files and loads them
                        // from disk.
                        uiState = LoadState.Idle
                        withContext(Dispatchers.Main) { requestLoad(false) }
                    } else {
                        setUiState(ERROR_DOWNLOAD)
                        emitState(ShowContent)
                        uiState = LoadState.Failed
                    }
                }

                is Result.Failure -> {
                    setUiState(ERROR_DOWNLOAD)
                    emitState(ShowContent)
                    uiState = LoadState.Failed
                }
            }
        }
    }

    private fun updateColorTotal() {
        if (colorDetail == null) {
            return
        }
        // Publishes the cache in the state, which the TogglePlayIntent check later compares by
        // dataId.
        setUiState { copy(status = LoadStatus.LoadSuccess, colorCache = this@ColorDetailViewModel.colorCache) }

        // The total is filled in only once. For example, a stored total of 0 with 42 details in
        // the cache becomes 42 and is saved, while a nonzero total is kept.
        if (colorDetail!!.colorAttribute.colorTotal == 0) {
            colorDetail!!.colorAttribute.colorTotal = colorCache.getDetailCount()
            ColorRepository.instance.cacheAndSave(colorDetail!!.colorAttribute)
        }

    }

    /**
     * 强制加载 500ms
     */
    private suspend fun minimumDelay() {
        // Example: a load that began 120 ms ago waits 380 ms more. One that began 700 ms ago does
        // not wait.
        val elapsed = System.currentTimeMillis() - loadStartTime
        if (elapsed < 500) {
            delay(500 - elapsed)
        }
        // Render success, ShowContent and the Success load state follow each other in this order
        // once the delay ends.
        setUiState(RENDER_SUCCESS)
        emitState(ShowContent)
        updateLoadState(LoadState.Success)
    }
}
