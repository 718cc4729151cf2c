/*
 * Shows a vertical lazy grid whose scroll position lives in a PagedGridState and turns that
 * position into load-more work. A derived end-of-scroll value keys a launched effect, a nested
 * scroll connection wraps the grid, and the grid content is built from the caller's lambda
 * together with the state.
 */
package app.grid

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp

/**
 * 支持加载更多的网格简单实现。
 * @param columns Compose 中的网格列参数
 * @param modifier 修饰符
 * @param contentPadding 与 Compose 中相同
 * @param reverseLayout 与 Compose 中相同
 * @param verticalArrangement 与 Compose 中相同
 * @param horizontalArrangement 与 Compose 中相同
 * @param flingBehavior 与 Compose 中相同
 * @param userScrollEnabled 与 Compose 中相同
 * @param layoutState 保存网格的状态
 * @param spanCount 项目跨度计数
 * @param content 网格内容
 */
@Composable
public fun PagedGrid(
    columns: GridCells.Fixed,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal =
        Arrangement.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    layoutState: PagedGridState,
    spanCount: Int = 4,
    content: LazyGridScope.() -> Unit
) {
    // derivedStateOf notifies readers only when its result changes, so scrolling that leaves the
    // result the same causes no recomposition here; remember has no keys, so it keeps the first
    // layoutState and spanCount it was built with.
    val endCheck by remember {
        derivedStateOf(ScrollEndCheck(layoutState, spanCount))
    }
    // Each new derived value cancels the running coroutine and starts another one with that value,
    // so only one of these effects runs at a time.
    LaunchedEffect(key1 = endCheck) {
        LoadMoreEffect(layoutState,endCheck)
    }
    val nestedScrollConnection = remember {
        GridNestedScrollConnection()
    }

    // Rebuilt only when the state object or the content lambda instance changes; otherwise the
    // same builder is handed to the grid on every recomposition.
    val gridContent= remember(key1=layoutState,key2=content) {
        GridContentBuilder(content=content,gridState=layoutState)
    }

    // nestedScroll lets the connection take part in the scroll events the grid dispatches to its
    // parents.
    Box(
        modifier = modifier.nestedScroll(
            connection = nestedScrollConnection
        )
    ) {
      
        // Uses layoutState.gridState, so the scroll position belongs to PagedGridState rather than
        // to this composable.
        LazyVerticalGrid(
            columns = columns,
            modifier = Modifier.fillMaxSize(),
            state = layoutState.gridState,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalArrangement = horizontalArrangement,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled,
            content =gridContent
        )
    }
}
