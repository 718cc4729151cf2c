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
import app.category.ui.StateCollector
import app.colordetail2.ComposeBoxes
import app.core.ViewModelCallback
import app.grid.PagedGrid
import app.items.GridContentBuilder
import app.paging.PagingCallback
import app.res2.DimenRes
import app.resource.ResourceUtils
import app.statepage.StatePage
import app.statepage.rememberStatePageState
import com.moloco.sdk.internal.publisher.nativead.l
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.c0_2

/**
 * 绘画屏幕主页面
 * 展示日历式的颜色数据网格
 */
@Composable
fun PaintScreen() {
    LaunchedEffect(Unit) { WatermarkAlignment(2) }

    val viewModel: CalendarViewModel = viewModel<CalendarViewModel>()
    val homeState = viewModel.stateFlow.collectAsStateWithLifecycle()

    val layoutState = rememberStatePageState()
    // This must equal the span in fullWidthSpan and fullRowSpan so that full-row items cover the
    // whole grid row.
    val gridSpan = if (ResourceUtils.isTablet) 3 else 2

    val coroutineScope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()

    val loadState = l.w(
        coroutineScope = coroutineScope,
        gridState = gridState,
        onLoadMore = PagingCallback(viewModel, 20)
    )

    // Remembered so that one derived state survives recompositions and is handed to the grid
    // content.
    val shouldLoadMore = remember {
        derivedStateOf(
            c0_2(
                homeState,
                28
            )
        )
    }

    // The Unit key starts this collection once and keeps it for as long as the screen is composed,
    // not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.mutableState.collect(
            StateCollector(
                layoutState,
                loadState,
                3
            )
        )
    }

    // Remembered, so the bounds are computed on first composition only and not on every
    // recomposition.
    val screenBounds = remember {
        val calculator = WindowMetricsCalculator.getOrCreate()
        // 当前 Activity 为空、正在结束或已销毁时，退回到默认屏幕尺寸
        var activity: Activity? = f_2.b
        // A finishing or destroyed Activity is treated as absent, so window metrics are only read
        // from a live one. Otherwise the rect is built from ResourceUtils.colorCount as its right
        // edge and ResourceUtils.dimenCount as its bottom edge.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            activity = null
        }
        mutableStateOf(
            (if (activity != null) {
                calculator.computeCurrentWindowMetrics(activity).bounds
            } else {
                Rect(0, 0, ResourceUtils.colorCount, ResourceUtils.dimenCount)
            }),
        )
    }

    LaunchedEffect(Unit) { ViewAction(viewModel) }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        ComposeBoxes.FadeBackground()
        StatePage(
            realState = layoutState,
            contentState = ViewModelCallback(viewModel, 12)
        ) {
            val modifier = Modifier.fillMaxSize()
                .padding(horizontal = dimensionResource(DimenRes.paint_item_margin_horizontal))
            // Built once. It keeps the shouldLoadMore and screenBounds state objects, so later
            // value changes reach it without rebuilding.
            val content = remember {
                GridContentBuilder(
                    4,
                    shouldLoadMore,
                    screenBounds
                )
            }
            PagedGrid(
                GridCells.Fixed(gridSpan),
                modifier,
                null,
                false,
                null,
                null,
                null,
                false,
                loadState,
                0,
                content
            )
        }
    }

}
