/*
 * Forwards all of its arguments, unchanged and in the same order, to SideEffects, and draws
 * nothing of its own. The screen's interaction handling therefore lives in SideEffects and in the
 * collector that it drives.
 */
package app.color.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.color.data.ColorGroupInfo
import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import app.colordialog.TipsController
import kotlinx.coroutines.CoroutineScope
import app.colordetail2.AnimatedTipsState

/**
 * 涂色详情内容区域（side effects）.
 */
@Composable
fun ColorDetailContent(
    colorDetail: ColorDetail,
    sourceData: ColorSourceData,
    viewModel: PaintViewModel,
    scope: CoroutineScope,
    colorView: ColorView,
    listState: LazyListState,
    items: SnapshotStateList<ColorGroupInfo>,
    selectedState: androidx.compose.runtime.MutableState<ColorGroupInfo?>,
    visibleState: androidx.compose.runtime.MutableState<ColorGroupInfo?>,
    pendingState: androidx.compose.runtime.MutableState<Boolean>,
    hintState: androidx.compose.runtime.State<Boolean>,
    holder: TipsController,
    flagState: androidx.compose.runtime.MutableState<Boolean>,
    colorRepo: AnimatedTipsState,
) {
    // The arguments are passed by position, and several of them share a type, such as the
    // MutableState<Boolean> holders. If the parameters of either function are reordered, this call
    // must change with them, or states of the same type would be swapped without a compile error.
    SideEffects(colorDetail, sourceData, viewModel, scope, colorView, listState, items, selectedState, visibleState, pendingState, hintState, holder, flagState, colorRepo)
}
