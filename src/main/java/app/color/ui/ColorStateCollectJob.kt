package app.color.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.color.data.ColorGroupInfo
import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import app.colordialog.TipsController
import kotlinx.coroutines.CoroutineScope
import app.colordetail2.AnimatedTipsState

/**
 * 持续收集 [PaintViewModel.stateFlow] 中的涂色交互事件.
 */
suspend fun collectColorState(viewModel: PaintViewModel,
    items: SnapshotStateList<ColorGroupInfo>,
    colorView: ColorView,
    selectedState: androidx.compose.runtime.MutableState<ColorGroupInfo?>,
    holder: TipsController,
    visibleState: androidx.compose.runtime.MutableState<Boolean>,
    listState: LazyListState,
    pendingState: androidx.compose.runtime.MutableState<ColorGroupInfo?>,
    scope: CoroutineScope,
    hintState: androidx.compose.runtime.MutableState<Boolean>,
    colorRepo: AnimatedTipsState,
    colorDetail: ColorDetail,
    sourceData: ColorSourceData,
) {
    // The events come from a shared flow, so collect here never returns normally. The function ends
    // only by cancellation or an exception. A single collector instance handles every event.
    viewModel.events.collect(ColorStateCollector(items, colorView, selectedState, holder, visibleState, listState, pendingState, scope, hintState, colorRepo, viewModel, colorDetail, sourceData))
}
