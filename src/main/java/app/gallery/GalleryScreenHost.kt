/*
 * Assembles the gallery screen: a pull-to-refresh layout around a grid, driven by the gallery view
 * model's state. Refreshing and loading more both go back to that view model, and two one-time
 * effects start it up.
 */
package app.gallery

import app.settings.ActionLambda
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.moloco.sdk.internal.publisher.nativead.w
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.c0_2
import app.splash.LaunchViewModel
import app.painting.GalleryViewModel
import app.resource.ScreenConfig
import x3.RefreshLayout
import x3.rememberRefreshState

object GalleryScreenHost {
    @Composable
    fun GalleryScreen() {
        // The view model lookup below needs the hosting context to be a ComponentActivity; any
        // other context makes this cast throw.
        val activity = LocalContext.current as ComponentActivity
        // Scoped to the activity rather than this screen, so the same instance is shared with
        // anything else in that activity.
        val launchViewModel: LaunchViewModel = viewModel(
            viewModelStoreOwner = activity,
            extras = activity.defaultViewModelCreationExtras,
        )
        val galleryViewModel: GalleryViewModel = viewModel()

        val uiState = galleryViewModel.uiState.collectAsStateWithLifecycle()

        val refreshState = rememberRefreshState()
        val columns = if (ScreenConfig.isLargeScreen) 3 else 2
        val coroutineScope = rememberCoroutineScope()
        val gridState = rememberLazyGridState()
        // The dispatcher of kind 0 sends a load-more intent to the gallery view model whenever it
        // is invoked.
        val loadMoreState = w(null, coroutineScope, gridState, LambdaDispatcher(galleryViewModel, 0))

        val derivedUiState = remember { derivedStateOf(c0_2(uiState, 27)) }

        // Both effects are keyed on Unit, so each starts once when the screen enters composition.
        LaunchedEffect(Unit, GalleryRefreshEffect(galleryViewModel, refreshState, loadMoreState))
        LaunchedEffect(Unit, GalleryInitEffect(galleryViewModel))

        RefreshLayout(
            state = refreshState,
            onRefresh = ActionLambda(galleryViewModel, 29),
            refreshIndicator = GalleryComposableSingletons.refreshIndicator,
            content = { GalleryGridContent(columns, loadMoreState, derivedUiState, launchViewModel) },
        )
    }
}
