/*
 * Reacts to each ColorEvent that PaintViewModel emits, once collectColorState has attached this
 * collector to the events flow. Each event updates the canvas, the Compose state holders, or both.
 * Canvas changes go through colorView.renderer, usually as fill entries followed by notifyChanged.
 * List and selection changes go through the shared SnapshotStateList and MutableState objects that
 * the UI reads. When a group is removed, the next group is applied at once if no fill animation is
 * running. Otherwise ColorAnimEndListener applies it after the animation ends.
 */
package app.color.ui

import android.graphics.Color
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.color.data.ColorGroupInfo
import com.melnelia.color.model.ColoredInfo
import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import event.ColorEvent
import colorkit.ColorAnimListener
import org.greenrobot.eventbus.EventBus
import com.melnelia.faircolor.event.ColorProgressChangeEvent
import app.colordialog.TipsController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.settings.SettingsPrefs
import app.colordetail2.AnimatedTipsState
import app.color.data.ColorItem

/**
 * 收集涂色交互事件，并据此更新画布、颜色组列表与提示状态.
 */
class ColorStateCollector(
    val items: SnapshotStateList<ColorGroupInfo>,
    val colorView: ColorView,
    val selectedState: androidx.compose.runtime.MutableState<ColorGroupInfo?>,
    val holder: TipsController,
    val visibleState: androidx.compose.runtime.MutableState<Boolean>,
    val listState: LazyListState,
    val pendingState: androidx.compose.runtime.MutableState<ColorGroupInfo?>,
    val scope: CoroutineScope,
    val hintState: androidx.compose.runtime.MutableState<Boolean>,
    val colorRepo: AnimatedTipsState,
    val viewModel: PaintViewModel,
    val colorDetail: ColorDetail,
    val sourceData: ColorSourceData,
) : FlowCollector<ColorEvent> {

    /**
     * A flow collector's emit is called sequentially, so each event is handled in arrival order on
     * the collecting coroutine.
     */
    override suspend fun emit(value: ColorEvent) {
            when (value) {
                is ColorEvent.ItemsLoaded -> {
                    // The list is cleared and refilled in place, so observers keep the same list
                    // instance. An empty items list leaves the list empty.
                    items.clear()
                    items.addAll(value.items)
                    applyColorGroup(colorView, selectedState, value.group)
                }

                is ColorEvent.GroupSelected -> {
                    val tipsJob = holder.hideTipsJob
                    // Tips are launched only when there is no hide job or the last one is no
                    // longer active, so an event during an active job does not start a second one.
                    if (tipsJob == null || !tipsJob.isActive) {
                        holder.launchTips()
                    }
                    val cv = colorView
                    val renderer = cv.renderer
                    // A zero finishedColorGroupId skips the fill entry, and the renderer is only
                    // asked to redraw.
                    if (value.finishedColorGroupId != 0) {
                        // 颜色键：绿色分量 * 256 + 蓝色分量
                        val blue = Color.blue(value.color)
                        // Red and alpha are ignored. For example, green 1 and blue 44 give
                        // 1*256+44 = 300, and colours that differ only in red or alpha share a
                        // key.
                        val colorKey = Color.green(value.color) * 256 + blue
                        // The key is the region's id in the region map, drawn in the selected
                        // group's colour; the entry requests a frame itself.
                        val groupColor = selectedState.value?.groupColor ?: value.color
                        renderer.fillRenderer.addEntries(listOf(ColoredInfo(colorKey, groupColor)), value.useTouch)
                    }
                    // This runs whether or not a fill entry was added.
                    renderer.notifyChanged()
                    // 在原位置重新插入选中项以触发列表刷新
                    val idx = items.indexOfFirst { it == selectedState.value }
                    if (idx != -1) {
                        val item = items.removeAt(idx)
                        items.add(idx, item)
                    }
                }

                is ColorEvent.RegionsUpdated -> {
                    val tipsJob = holder.hideTipsJob
                    if (tipsJob == null || !tipsJob.isActive) {
                        holder.launchTips()
                    }
                    val cv = colorView
                    val renderer = cv.renderer
                    // Regions that are not ColorItem are dropped, so a list without any ColorItem
                    // adds nothing.
                    renderer.fillRenderer.addEntries(value.regions.filterIsInstance<ColorItem>(), value.isIncremental)
                    renderer.notifyChanged()
                }

                is ColorEvent.ColorRefresh -> {
                    applyColorGroup(colorView, selectedState, value.target)
                }

                ColorEvent.RegionFinished -> {
                    // Zooms to the next unfilled region of the current group; with none left, or
                    // no cached region for it, nothing moves.
                    val cv = colorView
                    val target = cv.getNextRegionPosition()
                    if (target != null) {
                        val page = cv.renderer.pageRenderer
                        // The region is brought to the view centre, then the page is scaled about
                        // that centre to three times its fitted scale.
                        page.translateBy(target.x - page.viewWidth / 2f, target.y - page.viewHeight / 2f)
                        // The new scale is three times baseScale whatever the current scale is, so
                        // a base of 0.5 gives 1.5. The listener is told only after both changes,
                        // and a null listener is skipped.
                        cv.setScale(page.baseScale * 3f)
                        cv.listener?.onTransformChanged()
                    }
                }

                ColorEvent.ViewportReset -> {
                    com.moloco.sdk.internal.publisher.s_2.c = false
                    com.moloco.sdk.internal.publisher.s_2.b = System.currentTimeMillis()
                    val cv = colorView
                    // This turns gestures back on after ResetRequested has disabled them.
                    cv.setEnableGesture(true)
                }

                ColorEvent.ZoomHintRequested -> {
                    val rewardAd = com.moloco.sdk.internal.publisher.nativead.l.c
                    // When l.c is null, the zoom hint request is dropped without any fallback.
                    if (rewardAd != null) {
                        rewardAd.rewardedAd = RewardHintTrigger(hintState, rewardAd, colorRepo, viewModel, 2)
                        rewardAd.activate("hint_zoomIn")
                    }
                }

                ColorEvent.HintShown -> {
                    // This collector only ever sets the flag to true and never clears it.
                    visibleState.value = true
                }

                ColorEvent.InterHintRequested -> {
                    // When l.b is null, nothing happens.
                    com.moloco.sdk.internal.publisher.nativead.l.b?.activate("strengthenInter")
                }

                is ColorEvent.HighlightRequested -> {
                    colorView.resetScale(value.useHighlight)
                }

                is ColorEvent.GroupRemoved -> {
                    val idx = items.indexOf(value.completed)
                    // 仍在可见范围内的项先标记为待移除，否则直接移除
                    val visible = idx >= listState.firstVisibleItemIndex &&
                        listState.layoutInfo.visibleItemsInfo.lastOrNull().let { it != null && idx <= it.index }
                    if (visible) {
                        // The item stays in items while pendingState holds it.
                        pendingState.value = value.completed
                    } else {
                        items.remove(value.completed)
                    }

                    if (!colorView.renderer.fillRenderer.isAnimating()) {
                        applyColorGroup(colorView, selectedState, value.next)
                    } else {
                        val cv = colorView
                        cv.setColorAnimListener(ColorAnimEndListener(cv, selectedState, value))
                    }
                }

                ColorEvent.ResetRequested -> {
                    val cv = colorView
                    // Gestures are disabled before the scale is reset. ViewportReset is the event
                    // that turns them back on.
                    cv.setEnableGesture(false)
                    cv.resetScale(true)
                    com.moloco.sdk.internal.publisher.s_2.c = false
                    com.moloco.sdk.internal.publisher.s_2.b = System.currentTimeMillis()
                    com.moloco.sdk.internal.publisher.nativead.l.b?.stateHolder = null
                    // The post runs in a new coroutine in scope, so emit returns without waiting
                    // for it.
                    scope.launch { EventBus.getDefault().post(ColorProgressChangeEvent(colorDetail)) }
                }

                ColorEvent.CaptureRequested -> colorView.refreshColorReadback()

                ColorEvent.ShadowChanged -> {
                    // The shadow type is read from preferences each time this event arrives.
                    colorView.setShadowType(SettingsPrefs.getShadowAreaType())
                }
            }
    }
}

/**
 * Applies the next group of a finished one once the canvas's fill animation has ended, then
 * detaches itself so it runs once.
 */
class ColorAnimEndListener(
    private val colorView: ColorView,
    private val selectedState: MutableState<ColorGroupInfo?>,
    private val event: ColorEvent.GroupRemoved,
) : ColorAnimListener {
    override fun onAnimationEnd() {
        // The listener is cleared before applyColorGroup runs, so an animation that it starts
        // cannot trigger this listener again.
        colorView.setColorAnimListener(null)
        applyColorGroup(colorView, selectedState, event.next)
    }
}
