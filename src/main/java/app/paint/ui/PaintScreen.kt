/*
 * Shows the calendar picture grid inside a StatePage over a fading background. The screen
 * dispatches LoadIntent for the first page and RefreshIntent when the grid nears its end. The view
 * model's stateFlow supplies the list, and its mutableState events switch the whole-page status
 * and the grid footer state. The list and the screen bounds are handed as state objects to grid
 * content that is built once.
 */
package app.paint.ui

import android.app.Activity
import android.graphics.Rect
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.window.layout.WindowMetricsCalculator
import app.colordetail2.FadeBackground
import app.grid.GridLoadState
import app.grid.PagedGrid
import app.grid.rememberPagedGridState
import app.intent.ErrorEffect
import app.intent.HasMoreEffect
import app.intent.LoadIntent
import app.intent.RefreshIntent
import app.intent.StartIntent
import app.res2.DimenRes
import app.resource.ResourceUtils
import app.state.LoadedState
import app.statepage.PageStatus
import app.statepage.StatePage
import app.statepage.rememberStatePageState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/**
 * 绘画屏幕主页面
 * 展示日历式的颜色数据网格
 */
@Composable
fun PaintScreen() {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so items loaded
    // earlier can still be present here.
    val viewModel: CalendarViewModel = viewModel<CalendarViewModel>()
    val homeState = viewModel.stateFlow.collectAsStateWithLifecycle()

    val layoutState = rememberStatePageState()
    // Column count; it equals the span of fullWidthSpan and fullRowSpan, so those items fill a
    // row.
    val gridSpan = if (ResourceUtils.isTablet) 3 else 2

    val coroutineScope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()

    // Near the end of the grid the refresh step loads the next page (it pages from the number of
    // pictures held).
    val loadState = rememberPagedGridState(
        key = null,
        coroutineScope = coroutineScope,
        gridState = gridState,
        onLoadMoreListener = { viewModel.dispatch(RefreshIntent) }
    )

    // The loaded list. Remembered so that one derived state survives recompositions and is handed
    // to the grid content.
    val dailyList = remember {
        // Any state that is not LoadedState yields an empty list.
        derivedStateOf { (homeState.value as? LoadedState)?.list.orEmpty() }
    }

    LaunchedEffect(Unit) {
        viewModel.mutableState.collect { event ->
            // Before the first page the whole page shows the load; after it, only the grid footer.
            val hasContent = layoutState.status == PageStatus.CONTENT
            // Other event types leave both states unchanged.
            when (event) {
                is StartIntent -> if (!hasContent) layoutState.status = PageStatus.LOADING
                is HasMoreEffect -> {
                    // Emptiness is judged from viewModel.items, not dailyList; hasMore picks
                    // NEXT_PAGE, otherwise FINISH ends paging.
                    layoutState.status = if (viewModel.items.isEmpty()) PageStatus.EMPTY else PageStatus.CONTENT
                    loadState.onStateChanged(if (event.hasMore) GridLoadState.NEXT_PAGE else GridLoadState.FINISH)
                }
                is ErrorEffect -> {
                    // An error after content exists only shows a retry footer, keeping the loaded
                    // pictures on screen.
                    if (hasContent) loadState.onStateChanged(GridLoadState.RETRY) else layoutState.status = PageStatus.ERROR
                }
            }
        }
    }

    // Computed once, when first composed; the grid content holds this state object.
    val screenBounds = remember {
        val calculator = WindowMetricsCalculator.getOrCreate()
        // 当前 Activity 为空、正在结束或已销毁时，退回到默认屏幕尺寸
        var activity: Activity? = f_2.b
        // A finishing or destroyed activity is treated like none, so its window metrics are not
        // read.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            activity = null
        }
        mutableStateOf(
            (if (activity != null) {
                calculator.computeCurrentWindowMetrics(activity).bounds
            } else {
                // Fallback bounds use ResourceUtils.colorCount and dimenCount as width and height.
                Rect(0, 0, ResourceUtils.colorCount, ResourceUtils.dimenCount)
            }),
        )
    }

    // The first page is loaded once; a view model that already holds pages shows them again.
    LaunchedEffect(Unit) {
        // An empty items list is the only trigger for the first load.
        if (viewModel.items.isEmpty()) {
            viewModel.dispatch(LoadIntent)
        } else {
            layoutState.status = PageStatus.CONTENT
            // Only FIRST_PAGE is advanced to NEXT_PAGE, so a footer state set earlier, such as
            // FINISH, is kept.
            if (loadState.state.value == GridLoadState.FIRST_PAGE) loadState.state.value = GridLoadState.NEXT_PAGE
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Drawn first in the Box, so it sits behind the state page.
        FadeBackground()
        // Retry shows the full-page load again before asking for the first page.
        StatePage(
            state = layoutState,
            onRetry = {
                layoutState.status = PageStatus.LOADING
                viewModel.dispatch(LoadIntent)
            }
        ) {
            val modifier = Modifier.fillMaxSize()
                .padding(horizontal = dimensionResource(DimenRes.paint_item_margin_horizontal))
            // Built once. It keeps the dailyList and screenBounds state objects, so later value
            // changes reach it without rebuilding.
            val content = remember {
                dailyGridContent(
                    dailyList,
                    screenBounds
                )
            }
            PagedGrid(
                columns = GridCells.Fixed(gridSpan),
                modifier = modifier,
                layoutState = loadState,
                content = content
            )
        }
    }

}
