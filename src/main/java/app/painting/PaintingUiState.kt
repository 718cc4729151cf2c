package app.painting

import app.gallery.ContainerLayout
import com.melnelia.faircolor.model.MyGalleryData
import state.flow.UiState

/**
 * My Gallery: the works in progress and the finished works loaded so far, whether more pages
 * remain, and the counts the tabs show.
 */
data class PaintingUiState(
    val inProgress: List<MyGalleryData> = emptyList(),
    val finished: List<MyGalleryData> = emptyList(),
    val inProgressHasMore: Boolean = false,
    val finishedHasMore: Boolean = false,
    val counts: ContainerLayout = ContainerLayout(),
    val loaded: Boolean = false,
) : UiState
