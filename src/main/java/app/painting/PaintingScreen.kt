/*
 * Shows the My Gallery tab from PaintingViewModel's state and sends it intents: Refresh when the
 * screen enters composition, and LoadMore for one list when its grid nears the end. Each pager
 * page picks its list by index, and shows either the empty state or a GalleryGrid. GalleryGrid
 * watches its own scroll position and calls back to the page, which names the list to extend, so
 * the view model appends a page to that list only.
 */
package app.painting

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.gallery.EmptyStateLambda
import app.gallery.GalleryItemActionLambda
import app.gallery.GalleryItemView
import app.gallery.PagerTabs
import app.painting.intent.PaintingIntent
import app.res2.DimenRes
import app.res2.StringIds
import app.resource.ResourceUtils
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.MyGalleryData
import kotlinx.coroutines.flow.filter
import tracking.AnalyticsFacade

/**
 * The My Gallery tab: two pages, works in progress and finished works, under tabs that show their
 * counts. An empty page shows the empty state, whose button leads to the Library tab; tapping a
 * work opens it.
 */
@Composable
fun PaintingScreen() {
    val viewModel: PaintingViewModel = viewModel()
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()

    // Reloaded on each entry into the tab, so progress made while colouring shows on return.
    LaunchedEffect(Unit) {
        AnalyticsFacade.trackNameEveryTime("my_painting_show")
        viewModel.handleIntent(PaintingIntent.Refresh)
    }

    // Two pages, in the same order as titles: page 0 is works in progress, page 1 finished works.
    val pagerState = rememberPagerState { 2 }
    val titles = listOf(stringResource(StringIds.progress), stringResource(StringIds.finished))
    Column(modifier = Modifier.fillMaxSize()) {
        PagerTabs(pagerState, titles, state.counts, Modifier.fillMaxWidth())
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().weight(1f)) { page ->
            val finished = page == 1
            val works = if (finished) state.finished else state.inProgress
            Box(modifier = Modifier.fillMaxSize()) {
                val empty: @Composable BoxScope.() -> Unit =
                    if (finished) EmptyStateLambda.EMPTY_FINISHED else EmptyStateLambda.EMPTY_IN_PROGRESS
                // Both lists start empty with loaded false, so the grid shows (empty) until the
                // first refresh ends instead of briefly showing the empty state.
                if (state.loaded && works.isEmpty()) {
                    empty()
                } else {
                    // finished tells the view model which list to extend; its loadMore returns
                    // early when that list has no more pages, so repeated triggers load nothing.
                    GalleryGrid(works) { viewModel.handleIntent(PaintingIntent.LoadMore(finished)) }
                }
            }
        }
    }
}

/**
 * One page's works, two columns (three on wide layouts); nearing the end asks for the next page.
 */
@Composable
private fun GalleryGrid(works: List<MyGalleryData>, onLoadMore: () -> Unit) {
    val gridState = rememberLazyGridState()
    LaunchedEffect(gridState) {
        // snapshotFlow emits only when the condition's value changes, so onLoadMore runs once per
        // false-to-true change, not on every scroll frame.
        snapshotFlow {
            val info = gridState.layoutInfo
            // With 42 items and 10 visible, 42 - 10 - 6 = 26, so loading starts once the first
            // visible index reaches 27. The totalItemsCount check keeps an empty grid from firing.
            info.totalItemsCount > 0 && info.totalItemsCount - info.visibleItemsInfo.size - 6 < gridState.firstVisibleItemIndex
        }.filter { it }.collect { onLoadMore() }
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (ResourceUtils.isTablet) 3 else 2),
        state = gridState,
        modifier = Modifier.fillMaxSize()
            .padding(horizontal = dimensionResource(DimenRes.paint_item_margin_horizontal)),
    ) {
        // Lazy grid keys must be unique; keying by paintId keeps each cell with its work when a
        // page is appended. The position sent is 1-based.
        itemsIndexed(works, key = { _, work -> work.paintId }) { index, work ->
            GalleryItemView.GalleryItem(
                work,
                ColorSourceData("My", index + 1),
                Modifier,
                GalleryItemActionLambda.ACTION,
            )
        }
    }
}
