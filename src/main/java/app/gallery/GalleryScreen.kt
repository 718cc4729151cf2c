/*
 * Hosts the painting gallery page: it gets a PaintingViewModel from the current
 * ViewModelStoreOwner, collects its UI state with lifecycle awareness and builds a paged grid
 * state on top of a lazy grid. Two effects start once when the page enters composition, one
 * routing view-model events into the page and grid states, the other running
 * galleryViewModelEffect. StatePage then shows the grid, the empty placeholder or a retry path.
 */
package app.gallery

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.http.SwitchFunction1
import app.painting.PaintingViewModel
import app.pageevents.PageEventCollector
import app.resource.ResourceUtils
import app.settings.ThunkInvoker
import app.statepage.StatePage
import app.statepage.rememberStatePageState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.c0_2

@Composable
fun galleryPage() {
    // Composing outside any ViewModelStoreOwner fails here at once instead of creating a view
    // model with no owner.
    val view = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString())

    val defaultExtras = if (view is HasDefaultViewModelProviderFactory)
        view.defaultViewModelCreationExtras else CreationExtras.Empty

    val viewModel = viewModel<PaintingViewModel>(viewModelStoreOwner = view, extras = defaultExtras)

    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val pageState = rememberStatePageState()

    // Wide layouts get three columns, all others two.
    val spanCount = if (ResourceUtils.isWideLayout) 3 else 2
    val scope = rememberCoroutineScope()
    val lazyGridState = rememberLazyGridState()
    val function = SwitchFunction1(viewModel, 29)
    val pagedGridState = com.moloco.sdk.internal.publisher.nativead.l.w(null, scope, lazyGridState, function)

    // remember keeps a single derived state for the page's lifetime, so readers recompose only
    // when the derived value changes.
    val statePageState = remember {
        derivedStateOf(c0_2(state, 26))
    }

    // A Unit key starts collection once and cancels it when the page leaves composition.
    LaunchedEffect(Unit) {
        viewModel.events.collect(PageEventCollector(pageState, pagedGridState, 1))
    }
    LaunchedEffect(Unit, block = galleryViewModelEffect(viewModel))

    StatePage(
        state = pageState,
        onRetry = ThunkInvoker(viewModel, 28),
        emptyContent = GalleryComposables.emptyContent,
        content = statePageGridContent(spanCount, pagedGridState, statePageState),
    )
}
