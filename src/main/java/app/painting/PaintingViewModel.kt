package app.painting

import app.colorcache.ColorRepository
import app.gallery.ContainerLayout
import app.painting.intent.PaintingIntent
import com.melnelia.faircolor.model.MyGalleryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import state.flow.StateViewModel
import state.flow.StateViewModel.Companion.launchWithDefault

/**
 * My Gallery's view model: pages of saved works from the Room database (ColorProgressEntity rows,
 * newest first), in progress and finished apart, with their counts.
 */
class PaintingViewModel : StateViewModel<PaintingUiState>() {
    // Loads run one at a time, so a page is never appended twice or over a refresh.
    private val loadLock = Mutex()

    override fun createInitialState() = PaintingUiState()

    fun handleIntent(intent: PaintingIntent) {
        when (intent) {
            PaintingIntent.Refresh -> launchWithDefault(Dispatchers.IO) { loadLock.withLock { refresh() } }
            is PaintingIntent.LoadMore -> launchWithDefault(Dispatchers.IO) { loadLock.withLock { loadMore(intent.finished) } }
        }
    }

    private suspend fun refresh() {
        ColorRepository.reloadAttributeCache()
        val inProgress = loadPage(false, 0)
        val finished = loadPage(true, 0)
        val counts = ContainerLayout(ColorRepository.countGallery(false), ColorRepository.countGallery(true))
        setState(
            PaintingUiState(
                inProgress = inProgress,
                finished = finished,
                inProgressHasMore = inProgress.size == PAGE_SIZE,
                finishedHasMore = finished.size == PAGE_SIZE,
                counts = counts,
                loaded = true,
            )
        )
    }

    private suspend fun loadMore(finished: Boolean) {
        val state = stateFlow.value
        if (!state.loaded || !(if (finished) state.finishedHasMore else state.inProgressHasMore)) return
        val current = if (finished) state.finished else state.inProgress
        val page = loadPage(finished, current.size)
        val hasMore = page.size == PAGE_SIZE
        updateState {
            if (finished) copy(finished = this.finished + page, finishedHasMore = hasMore)
            else copy(inProgress = inProgress + page, inProgressHasMore = hasMore)
        }
    }

    // The repository's first parameter is the page size and the second the offset.
    private suspend fun loadPage(finished: Boolean, offset: Int): List<MyGalleryData> =
        if (finished) ColorRepository.loadFilteredGallery(PAGE_SIZE, offset)
        else ColorRepository.loadGallery(PAGE_SIZE, offset)

    companion object {
        const val PAGE_SIZE = 42
    }
}
