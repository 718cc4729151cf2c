/*
 * Shows one category's items in a paged grid inside a state page that handles loading and retry.
 * The ViewModel's state stream is turned into the item list: cached, initial-success and
 * load-more-success states give their data, and any other state gives an empty list. LoadInit
 * starts loading, the grid state's callback asks for more pages, and retry sends a refresh intent.
 * A collector passes the ViewModel's mutable state on to the page and grid states.
 */
package app.category.ui

import android.app.Activity
import android.graphics.Rect
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.window.layout.WindowMetricsCalculator
import app.resource.ResourceUtils
import app.res2.DimenRes
import app.grid.PagedGrid
import app.grid.rememberPagedGridState
import app.category.viewmodel.CategoryViewModel
import app.category.viewmodel.CategoryViewModelFactory
import app.statepage.StatePage
import app.statepage.rememberStatePageState
import app.paint.ItemChangeCallback
import app.state.CategoryIntent
import app.state.LoadInit
import app.state.LoadInitCached
import app.state.LoadInitSuccess
import app.state.LoadMore
import app.state.LoadMoreSuccess
import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.model.LibraryData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

@Composable
fun showCategoryScreen(
    categoryBean: CategoryBean,
    showCateName: Boolean,
) {
    // The activity owns the ViewModel and categoryUid is its key, so each category keeps its own
    // instance across recompositions in the same activity. The factory is used only when that key
    // has no ViewModel yet.
    val viewModel = viewModel<CategoryViewModel>(
        key = categoryBean.categoryUid,
        factory = CategoryViewModelFactory(categoryBean, showCateName),
        viewModelStoreOwner = LocalContext.current as ComponentActivity
    )

    val state = viewModel.stateFlow.collectAsStateWithLifecycle()
    val pageConfig = rememberStatePageState()
    // Tablets show one more column
    val columns = if (ResourceUtils.isTablet) 3 else 2

    val lifecycleScope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    // The load-more lambda reads the ViewModel through this updated state, so the remembered grid
    // state calls the latest ViewModel, not the one from its first composition.
    val currentViewModel = rememberUpdatedState(viewModel)
    val pagedGridState = rememberPagedGridState(
        categoryBean.categoryUid,
        lifecycleScope,
        gridState
    ) { currentViewModel.value.handleIntent(LoadMore) }
    // The derived state changes only when the resulting list does. The cast assumes every success
    // or cached list holds LibraryData.
    val paintItems = remember(state) {
        derivedStateOf {
            @Suppress("UNCHECKED_CAST")
            when (val s = state.value) {
                is LoadInitCached -> s.dataList
                is LoadInitSuccess -> s.dataList
                is LoadMoreSuccess -> s.dataList
                else -> emptyList()
            } as List<LibraryData>
        }
    }

    // Restarts when the category's ViewModel or grid state changes and is cancelled when the screen
    // leaves.
    LaunchedEffect(viewModel, pagedGridState) {
        // collect suspends for the whole life of the effect, so this coroutine keeps forwarding
        // updates until a key changes or the screen leaves composition.
        viewModel.mutableState.collect(CategoryCollector(pageConfig, pagedGridState, 0))
    }

    // Current window bounds, falling back to the stored screen size when no live activity is available
    val windowBounds = remember {
        val calculator = WindowMetricsCalculator.getOrCreate()
        var activity: Activity? = f_2.b
        // An activity that is finishing or destroyed is dropped, so window metrics are computed
        // only from one still in use.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            activity = null
        }
        // The keyless remember computes the bounds once per entry into composition. Nothing here
        // writes to this state, so later window resizes are not picked up.
        mutableStateOf(
            if (activity != null) calculator.computeCurrentWindowMetrics(activity).bounds
            else Rect(0, 0, ResourceUtils.colorCount, ResourceUtils.dimenCount)
        )
    }

    // LoadInit is sent each time the screen enters composition with this ViewModel, and again when
    // a new category brings a different ViewModel.
    LaunchedEffect(viewModel) { viewModel.handleIntent(LoadInit) }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The bottom padding equals the library_head_height dimension, so the page and grid stop
        // that far above the bottom edge.
        StatePage(
            state = pageConfig,
            onRetry = { viewModel.handleIntent(CategoryIntent.refresh) },
            modifier = Modifier.padding(PaddingValues(bottom = dimensionResource(DimenRes.library_head_height))),
            content = {
                PagedGrid(
                    GridCells.Fixed(columns),
                    Modifier.fillMaxSize()
                        .padding(horizontal = dimensionResource(DimenRes.paint_item_margin_horizontal)),
                    layoutState = pagedGridState,
                    content = remember(categoryBean) {
                        // The callback is rebuilt only when categoryBean changes. It reads items
                        // through the paintItems state, so new data reaches it without a rebuild.
                        ItemChangeCallback(paintItems, categoryBean, windowBounds, 4)
                    }
                )
            },
        )
    }
}
