/*
 * Hosts the Compose root. AppContent obtains an activity-scoped LaunchViewModel, follows its
 * launch state, and passes a derived flag to NavHostContent, which starts the navigation
 * collectors only once the splash has finished. adLoadingJob starts on first composition whatever
 * that flag holds. The same launch state decides whether MelneLiaRoute hides its bottom bar.
 */
package app.splash

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.theme.ChuckerForwarder
import launch.LaunchState

@Composable
fun NavHostContent(
    viewModel: LaunchViewModel,
    controller: NavHostController,
    canRenderAds: State<Boolean>
) {
    // The collectors exist only while canRenderAds is true. When it turns false they leave
    // composition and are cancelled. When it turns true again they restart with fresh coroutines.
    if (canRenderAds.value) {
        // SideEffect runs PERMISSION_CHECK after each successful recomposition while the flag
        // stays true.
        SideEffect(PERMISSION_CHECK)

        LaunchedEffect(Unit) { navColorSyncJob(controller) }
        LaunchedEffect(Unit) { navPaintSyncJob(controller) }
    }

    // Keyed on Unit, so it starts once and later recompositions do not restart it.
    LaunchedEffect(Unit) { adLoadingJob(viewModel) }

}

@Composable
fun AppContent() {
    ColorNavigator.rememberSavedState()

    // The cast throws unless the host is a ComponentActivity, and scoping to the activity shares
    // one LaunchViewModel with other callers in that activity.
    val context = LocalContext.current as ComponentActivity
    val viewModel: LaunchViewModel = viewModel(
        viewModelStoreOwner = context,
        extras = context.defaultViewModelCreationExtras
    )
    val state = viewModel.stateFlow.collectAsStateWithLifecycle()
    val controller = rememberNavController()

    // Both derived values recompute only when the launch state changes. They are opposites, so the
    // bottom bar stays hidden until SplashFinished.
    val hideBottomBar by remember { derivedStateOf { state.value.state != LaunchState.SplashFinished } }
    val canRenderAds = remember { derivedStateOf { state.value.state == LaunchState.SplashFinished } }

    NavHostContent(viewModel = viewModel, controller = controller, canRenderAds = canRenderAds)

    ChuckerForwarder {
        MelneLiaRoute(controller = controller, hideBottomBar = hideBottomBar)
    }
}
