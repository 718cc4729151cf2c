/*
 * Builds the app's home screen. It takes the activity-scoped LaunchViewModel, collects its state,
 * and keeps remembered UI flags plus the selected colour detail. ColorStateEffects updates those
 * values from the view model's state and event stream. A Scaffold shows the bottom bar with the
 * banner beneath it. The content hosts Navigation, which is fed by RouteNavigator's channel, and a
 * back press finishes the activity.
 */
package app.nav

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.events.ColorDetailEvent
import app.navigation.Navigation
import app.splash.LaunchViewModel
import app.tasks.TopBanner
import app.theme.AppColors
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow

@Composable
fun HomeScreen() {
    // The hard cast throws if the composition's context is not a ComponentActivity, so this screen
    // must be hosted directly by one.
    val activity: ComponentActivity = (LocalContext.current as ComponentActivity)
    // Scoping to the activity gives every caller using the same owner one shared LaunchViewModel
    // instance.
    val launchViewModel: LaunchViewModel = viewModel(viewModelStoreOwner = activity)
    // Collection runs only while the lifecycle is at least STARTED, so uiState keeps its last
    // value in the background.
    val uiState by launchViewModel.stateFlow.collectAsStateWithLifecycle()

    // Wrapping uiState as a State lets ColorStateEffects read it, and key its effect on it,
    // without taking the raw value.
    val groups = remember { derivedStateOf { uiState } }

    val navHostController = rememberNavController()
    // These use plain remember, not rememberSaveable, so they reset to their initial values when
    // the activity is recreated.
    val showTopBanner = remember { mutableStateOf(false) }
    val isMenuOpen    = remember { mutableStateOf(false) }
    val showBanner    = remember { mutableStateOf(false) }
    val selectedItemData = remember { mutableStateOf<ColorDetail?>(null) }
    val itemDataList = remember { mutableStateOf<ColorSourceData?>(null) }

    ColorStateEffects(
        launchViewModel = launchViewModel,
        groups = groups,
        showTopBanner = showTopBanner,
        moveColorModels = isMenuOpen,
        showBanner = showBanner,
        selectedItemData = selectedItemData,
        itemDataList = itemDataList,
    )
    // Zero content insets and the ignored padding lambda mean the content is not offset for system
    // bars or the bottom bar.
    Scaffold(
        // The banner's slot sits under the bottom bar: the banner is laid over it at the bottom.
        bottomBar = { Column { bottomBarContent(navHostController)(); TopBanner(showTopBanner) } },
        containerColor = AppColors.background,
        contentColor = AppColors.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { _ ->
        Box {
            // Navigation commands are delivered through a channel and handled on the main thread
            val commandQueue = RouteNavigator
            // This sits in the composable body, so start() runs on every composition pass of this
            // Box.
            commandQueue.start()
            // If channel is null, the safe calls make navigationEvents null. receiveAsFlow
            // delivers each command to only one collector.
            val navigationEvents = commandQueue.channel?.receiveAsFlow()?.flowOn(Dispatchers.Main)
            // The graph comes from ReviewPromptAction.action, starts at the LIBRARY tab and uses
            // no enter or exit animation.
            Navigation(
                modifier = Modifier
                    .fillMaxSize(),
                navController = navHostController,
                startDestination = BottomNavTab.LIBRARY.route,
                enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None },
                navigationEvents = navigationEvents,
                builder = { ReviewPromptAction.action(this) }
            )
            
            val context = LocalContext.current as? Activity
            // While enabled, this handler takes the back press and finishes the activity. Given
            // the cast on the first line of HomeScreen, context is non-null here.
            BackHandler(enabled = context != null, onBack = { context?.finish() })
            // The colour-detail dialog (analysis/ColorDetailDialog.kt) is an older version that stays
            // out of the build (README); the selection is still kept here.
        }
    }
}

@Composable
private fun ColorStateEffects(
    launchViewModel: LaunchViewModel,
    groups: State<Any?>,
    showTopBanner: MutableState<Boolean>,
    moveColorModels: MutableState<Boolean>,
    showBanner: MutableState<Boolean>,
    selectedItemData: MutableState<ColorDetail?>,
    itemDataList: MutableState<ColorSourceData?>
) {
    // Keyed on groups.value, this re-runs on each state change: null leaves the banner flag alone,
    // and the first non-null value turns it on.
    LaunchedEffect(groups.value) { updateTopBanner(showTopBanner, groups) }
    // Keyed on Unit, this collects for as long as the composable stays composed. Only
    // ColorDetailEvent changes state; every other value is dropped.
    LaunchedEffect(Unit) { launchViewModel.mutableState.collect { state ->
            when (state) {
                is ColorDetailEvent ->  showColorDetail(
                    selectedItemData,
                    itemDataList,
                    moveColorModels,

                    state)
                else  -> Unit
            }
        }
    }
}

/**
 * Copies the event's detail and source data into state first, then raises moveColorModels, so
 * readers of the flag find the data already set.
 */
private fun showColorDetail(
    selectedItemData: MutableState<ColorDetail?>,
    itemDataList: MutableState<ColorSourceData?>,
    moveColorModels: MutableState<Boolean>,

    it: ColorDetailEvent
) {
    selectedItemData.value = it.colorDetail
    itemDataList.value = it.sourceData
    moveColorModels.value = true
}

private fun updateTopBanner(
    showTopBanner: MutableState<Boolean>,
    data: State<Any?>
) {
    // Nothing here sets the flag back to false, so once shown the banner stays on.
    if (data.value != null) {
        showTopBanner.value = true
    }
}
