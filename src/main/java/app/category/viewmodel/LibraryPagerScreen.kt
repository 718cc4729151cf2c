/*
 * Builds the library screen: LibraryPagerScreen takes the activity-scoped LaunchViewModel, derives
 * the category list from its state flow and keeps a saveable OptionModel, then passes both to
 * librarySheet. librarySheet sizes a pager to that list and, only when the list is non-empty,
 * shows a tab row and a HorizontalPager inside OptionPicker. syncPagerEffects ties the pager to
 * outside signals: library events scroll it to a category by id, page changes run ViewAction, and
 * a finished or timed-out splash moves it once from the first page to the second. The loading
 * overlay is drawn after the sheet, so it sits on top.
 */
package app.category.viewmodel

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.category.ui.showLoadingOverlay
import app.colordetail2.ScrollFadeBackground
import app.events.LibraryEvents
import app.option.OptionModel
import app.option.OptionModelInit
import app.option.OptionModelRestore
import app.option.OptionModelSave
import app.option.OptionPicker
import app.res2.DimenRes
import app.splash.LaunchViewModel
import app.theme.AppColors
import app.splash.LaunchEvent
import com.melnelia.faircolor.bean.CategoryBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.flowOn

// 同步 pager 状态的副作用
@Composable
fun syncPagerEffects(
    viewModel: LaunchViewModel,
    pagerState: PagerState,
    items: List<Any>
) {
    // 列表非空时在主线程收集库事件
    LaunchedEffect(items.size) {
        // This effect is keyed on the list size, so a change in size cancels this collector and
        // starts a new one over the current list; while the list is empty no collector runs.
        if (items.isNotEmpty()) {
            LibraryEvents.events.receiveAsFlow()
                .flowOn(Dispatchers.Main)
                .collect { id ->
                    // The category with that id, if the library has it, is turned to.
                    val index = items.indexOfFirst { (it as CategoryBean).id == id }
                    // indexOfFirst gives -1 when no category has that id, and then the pager stays
                    // where it is; every item must be a CategoryBean or the cast throws.
                    if (index >= 0) pagerState.scrollToPage(index)
                }
        }
    }

    // 当前页变化时执行
    LaunchedEffect(pagerState.currentPage) {
        // Restarts each time the current page changes, passing the same pager state and view
        // model.
        ViewAction(pagerState, viewModel)
    }

    // 标志为真时：多于一页且停在首页时滚到第2页；否则持续收集状态流
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition; pageCount > 1 makes sure
        // page 1 exists, and the currentPage == 0 and hasStarted checks keep it from moving a user
        // who is already elsewhere.
        if (viewModel.splashFinished) {
            if (pagerState.pageCount > 1 && pagerState.currentPage == 0 && !viewModel.hasStarted) {
                pagerState.animateScrollToPage(1)
            }
        } else {
            // collect suspends this effect for as long as the flow emits, so every Timeout event
            // that meets the conditions can trigger the scroll.
            viewModel.mutableState.collect { event ->
                // Once the splash times out, the same one-time turn to the second page applies.
                if (event == LaunchEvent.Timeout && pagerState.pageCount > 1 && pagerState.currentPage == 0 && !viewModel.hasStarted) {
                    pagerState.animateScrollToPage(1)
                }
            }
        }
    }
}

// 库页签
@Composable
fun librarySheet(
    viewModel: LaunchViewModel,
    model: OptionModel,
    itemsProvider: () -> List<Any>
) {
    val items = itemsProvider()
    // pageCount is a lambda over the items of this composition, e.g. 5 categories give pages 0 to
    // 4.
    val pagerState = rememberPagerState(
        pageCount = { items.size }
    )

    // Pager 状态同步
    syncPagerEffects(viewModel, pagerState, items)

    // 库页签头部高度（DP → PX）
    val offsetPx = with(LocalDensity.current) {
        // dimensionResource yields dp, and roundToPx converts it with the current density, e.g. 56
        // dp at density 2.75 gives 154 px.
        dimensionResource(DimenRes.library_head_height).roundToPx()
    }

    // Pager 专用 ViewConfiguration
    val baseConfig = LocalViewConfiguration.current
    // Remembered without a key, so it is built once from the first baseConfig and is not rebuilt
    // if that configuration later changes.
    val pagerConfig = remember { PagerViewConfiguration(baseConfig) }

    OptionPicker(
        modifier = Modifier.fillMaxSize(),
        optionModel = model,
        tickerModifier = offsetPx,
        arraySynchronizedView = null,
        expanded = null
    ) {
        // 有数据时显示页签和 Pager
        if (items.isNotEmpty()) {
            Column(modifier = Modifier.fillMaxSize()) {

                // The tab row receives the same pagerState as the pager below, so both read and
                // move one shared page position.
                LibraryTabRow(pagerState) { items }

                // Pager 使用专用 ViewConfiguration
                CompositionLocalProvider(
                    LocalViewConfiguration provides pagerConfig
                ) {
                    // beyondViewportPageCount = 1 keeps one page on each side of the visible one
                    // composed, so a neighbour is ready before a swipe lands on it.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.background(AppColors.transparent, RectangleShape),
                        beyondViewportPageCount = 1,
                        pageContent = { pageIndex ->
                            // 页面内容恢复原始 ViewConfiguration
                            CompositionLocalProvider(
                                LocalViewConfiguration provides baseConfig
                            ) {
                                LibraryPageContent(items, pageIndex)
                            }
                        }
                    )
                }
            }
        }
    }
}

// 模板库入口页
@Composable
fun LibraryPagerScreen() {
    val context = LocalContext.current
    // Scoped to the activity, so any caller that scopes to this activity gets the same instance;
    // the cast throws if the context is not a ComponentActivity.
    val viewModel = viewModel<LaunchViewModel>(context as ComponentActivity)
    LaunchedEffect(Unit) {
        onLibraryScreenLaunched()
    }
    val uiState = viewModel.stateFlow.collectAsStateWithLifecycle()

    // derivedStateOf makes readers of catState1 invalidate only when categoryList changes, not on
    // every other change in uiState.
    val catState1 = remember {
        derivedStateOf { uiState.value.categoryList }
    }

    // listSaver stores the model through OptionModelSave and rebuilds it with OptionModelRestore,
    // so it survives recreation of the activity.
    val modelState = rememberSaveable(
        saver = listSaver(
            save = OptionModelSave,
            restore = OptionModelRestore
        ),
        init = OptionModelInit
    )

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        ScrollFadeBackground(modelState)
        // Remembered so librarySheet gets the same lambda on every recomposition; the list is read
        // only when librarySheet calls it.
        val rememberedFilter = remember {
            { catState1.value as List<Any> }
        }
        librarySheet(viewModel, modelState, rememberedFilter)
        // 在库页签之后绘制的遮罩层
        showLoadingOverlay(modelState)
    }
}
