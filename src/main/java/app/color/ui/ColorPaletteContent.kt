/*
 * Builds the lower part of the colouring screen: a zoom icon and a play icon stacked above a
 * white, shadowed panel that holds a horizontal row of colour groups. Taps on the two icons become
 * ColorEvent emissions on the PaintViewModel. A tap on a group first applies it to the ColorView
 * and selectedState, then sends a SelectGroupIntent. The caller owns all the state and shares it.
 * selectedState marks the current group, visibleState names a group to drop from topBarItems, and
 * elevationState receives the bar's vertical position whenever the bar is laid out.
 */
package app.color.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.dimensionResource

import com.melnelia.color.view.ColorView

import app.color.data.ColorGroupInfo
import app.colordialog.GroupItem
import app.gesture.pressScaleClickable
import app.res2.DimenRes
import app.theme.AppColors
import event.ColorEvent
import paintstate.SelectGroupIntent

/**
 * Keeps only references that the caller passes in, so the caller, these composables and the view
 * model all read and write the same state objects.
 */
class ColorPaletteContent(
    private val uiState: State<Boolean>,
    private val zoomState: State<Boolean>,
    private val viewModel: PaintViewModel,
    private val topBarItems: SnapshotStateList<ColorGroupInfo>,
    private val selectedState: MutableState<ColorGroupInfo?>,
    private val visibleState: MutableState<ColorGroupInfo?>,
    private val listState: LazyListState,
    private val colorView: ColorView,
    private val elevationState: MutableFloatState
) {
    /**
     * Declared as operator invoke, so an instance is called like a composable function with the
     * AnimatedVisibilityScope it is shown in.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val modifier: Modifier = Modifier
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Tapping the zoom button zooms to the next unfilled region, and tapping the preview
            // resets the zoom with its animation.
            ZoomIcon(
                uiState,
                modifier
                    .align(Alignment.End)
                    .padding(
                        end = dimensionResource(DimenRes.color_zoom_end),
                        bottom = dimensionResource(DimenRes.color_zoom_bottom)
                    )
                    .size(dimensionResource(DimenRes.color_zoom_size))
                    .pressScaleClickable(onClick = { viewModel.emit(ColorEvent.RegionFinished) })
            )

            // The play icon reads zoomState and, on click, emits HighlightRequested(true). It uses
            // a plain clickable, without the press-scale effect of the zoom icon.
            PlayIcon(zoomState, modifier.clickable { viewModel.emit(ColorEvent.HighlightRequested(true)) })

            // Bottom panel holding the color bar
            val panelModifier = Modifier
                .shadow(dimensionResource(DimenRes.color_top_bar_elevation))
                .fillMaxWidth()
                .background(AppColors.white, RectangleShape)
            Column(panelModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // The group is applied locally through applyColorGroup before the view model
                // receives SelectGroupIntent, so the local update comes first.
                val onColorClick: (ColorGroupInfo) -> Unit = { group ->
                    applyColorGroup(colorView, selectedState, group)
                    viewModel.handleIntent(SelectGroupIntent(group))
                }
                // Remembered, so the same lambda goes to onGloballyPositioned on every
                // recomposition. It stores the bar's top edge in root coordinates. For example, a
                // bar laid out 1800 px below the top of the window sets elevationState to 1800f.
                val onPositioned = remember { { it: LayoutCoordinates -> elevationState.floatValue = it.positionInRoot().y } }
                val barModifier = modifier.onGloballyPositioned(onPositioned)
                // visibleState is passed as the bar's pending group, so setting it to a group
                // removes that group from topBarItems.
                ColorBar(topBarItems, selectedState, visibleState, listState, onColorClick, barModifier)
                // Its height is the navigation bar inset, so the row sits above the system
                // navigation bar while the white panel extends behind it.
                Spacer(Modifier.fillMaxWidth().navigationBarsPadding())
            }
        }
    }
}

/**
 * The row of colour groups. A finished group marked in [pendingState] leaves the row once it has
 * been composed again.
 */
@Composable
private fun ColorBar(
    items: SnapshotStateList<ColorGroupInfo>,
    selectedState: MutableState<ColorGroupInfo?>,
    pendingState: MutableState<ColorGroupInfo?>,
    listState: LazyListState,
    onColorClick: (ColorGroupInfo) -> Unit,
    modifier: Modifier
) {
    // Read during composition, so a new value in pendingState restarts the effect below with that
    // group as its key.
    val pending = pendingState.value
    // A non-null group is removed from items and the state is then cleared. Clearing it recomposes
    // with null, which relaunches the effect into the branch that does nothing. Removing a group
    // that is not in the list leaves items unchanged.
    LaunchedEffect(pending) {
        if (pending != null) {
            items.remove(pending)
            pendingState.value = null
        }
    }
    // The caller's listState is used, so the caller can read or drive the row's scroll position.
    LazyRow(modifier.fillMaxWidth(), state = listState, verticalAlignment = Alignment.CenterVertically) {
        // LazyRow requires unique keys, so two entries with the same groupIndex in items would
        // fail. Reading selectedState.value inside each item recomposes the items when the
        // selection changes.
        items(items, key = { it.groupIndex }) { group ->
            GroupItem(Modifier, group, selectedState.value, onColorClick)
        }
    }
}
