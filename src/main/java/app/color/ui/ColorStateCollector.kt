package app.color.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.util.SparseArray
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.color.data.ColorGroupInfo
import colordata.ColorInfo
import colordata.FillAction
import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import event.ColorEvent
import app.colordialog.TipsController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.settings.SettingsPrefs
import render.FillTask
import render.ViewportAnimUpdateListener
import render.ViewportResetAnimEndListener
import app.colordetail2.AnimatedTipsState
import util.MainHandler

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
     * Events are handled one at a time, in the order they arrive. Each branch reacts to one event
     * type, and a branch may change items, selectedState or the canvas.
     */
    override suspend fun emit(value: ColorEvent) {
            when (value) {
                is ColorEvent.ItemsLoaded -> {
                    // The whole list is replaced, not merged. applyColorGroup runs after addAll,
                    // so the list already holds the new items when the group is applied.
                    items.clear()
                    items.addAll(value.items)
                    applyColorGroup(colorView, selectedState, value.group)
                }

                is ColorEvent.GroupSelected -> {
                    val tipsJob = holder.hideTipsJob
                    // A new tips job starts only when there is none or the last one has finished,
                    // so two jobs never run at once.
                    if (tipsJob == null || !tipsJob.isActive) {
                        holder.launchTips()
                    }
                    val cv = colorView
                    val renderer = cv.renderer
                    val painter = renderer.painter
                    // A zero id means there is nothing to fill. Only the render request and the
                    // list refresh below still run.
                    if (value.finishedColorGroupId != 0) {
                        // 颜色键：绿色分量 * 256 + 蓝色分量
                        val blue = Color.blue(value.color)
                        // The red channel is ignored. For example, green 0x12 (18) and blue 0x34
                        // (52) give 18 * 256 + 52 = 4660. Colors that differ only in red share one
                        // key.
                        val colorKey = Color.green(value.color) * 256 + blue
                        val action = FillAction(colorKey, value.finishedColorGroupId, value.fillType, value.isLast)
                        // The task is added while holding pendingFills' own lock. Other code
                        // touching this list must hold the same lock.
                        synchronized(painter.pendingFills) {
                            painter.pendingFills.add(FillTask(action, value.useTouch))
                        }
                        painter.queueEvent { painter.fillColorKey(colorKey) }
                        painter.setNeedsRedraw(true)
                        painter.requestRender()
                        if (value.useTouch) {
                            // For example, an animDuration of 300 ms gives 800 ms. Any earlier
                            // animEndTask is removed first, so only the latest one runs.
                            val delay = painter.animDuration + 500L
                            MainHandler.remove(painter.animEndTask)
                            MainHandler.postDelayed(painter.animEndTask, delay)
                        }
                    }
                    renderer.requestRender()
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
                    renderer.painter.setRegionColors(value.regions, value.isIncremental)
                    renderer.requestRender()
                }

                is ColorEvent.ColorRefresh -> {
                    applyColorGroup(colorView, selectedState, value.target)
                }

                ColorEvent.RegionFinished -> {
                    val cv = colorView
                    val detail = cv.coloringData?.detailData
                    if (detail != null) {
                        val remaining = xm.h0_2.i0(detail.remainingRegions)
                        if (remaining.isNotEmpty()) {
                            val id = (remaining[0] as Number).toInt()
                            val renderer = cv.renderer
                            // If no region is cached for that id, the whole zoom is skipped.
                            val region = (renderer.colorCache.regions as SparseArray<*>).get(id) as ColorInfo?
                            if (region != null) {
                                val viewport = renderer.viewport
                                val endScale = kotlin.ranges.f_2.c(
                                    viewport.initialMatrix.scale / region.zoom,
                                    viewport.maxScale
                                )
                                viewport.isAnimating = true
                                val matrix = viewport.imageMatrix
                                val startLeft = matrix.getTransX()
                                val startTop = matrix.getTransY()
                                val startRight = matrix.getImageRight()
                                val startBottom = matrix.getImageBottom()
                                val midEndX = viewport.screenMidX / 2.0f
                                val midEndY = viewport.screenMidY / 2.0f
                                viewport.imageMatrix.animateTo(endScale, endScale, midEndX, midEndY, true)
                                val bounds = matrix.bounds
                                val screenWidth = viewport.screenWidth
                                // This is the region's offset from the screen centre, as a
                                // fraction of the screen, scaled to the image bounds. For example,
                                // width 1000, x 300 and bounds width 2000 give 0.2 * 2000 = 400.
                                // The Y term has the opposite sign.
                                val offsetX = bounds.width() * ((screenWidth / 2.0f - region.x) / screenWidth)
                                val screenHeight = viewport.screenHeight
                                val offsetY = bounds.height() * ((region.y - screenHeight / 2.0f) / screenHeight)
                                val valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                                valueAnimator.duration = 550 // 耗时
                                valueAnimator.addUpdateListener(
                                    ViewportAnimUpdateListener(
                                        startLeft, startLeft - endScale,
                                        startTop, startTop - endScale,
                                        startRight, startRight - offsetX,
                                        startBottom, startBottom - offsetY,
                                        viewport
                                    )
                                )
                                valueAnimator.addListener(ViewportResetAnimEndListener(viewport, 0))
                                valueAnimator.start()
                                MainHandler.remove(viewport.animEndTask)
                                // animEndTask fires 100 ms after the 550 ms animation ends, at 650
                                // ms. The earlier post is removed first so it runs only once.
                                MainHandler.postDelayed(viewport.animEndTask, 100 + 550L)
                                viewport.requestRender()
                                cv.viewportResetListener?.onViewportReset(true)
                            }
                        }
                    }
                }

                ColorEvent.ViewportReset -> {
                    // ResetRequested sets these same two fields, and the two branches must stay in
                    // step.
                    com.moloco.sdk.internal.publisher.s_2.c = false
                    com.moloco.sdk.internal.publisher.s_2.b = System.currentTimeMillis()
                    val cv = colorView
                    cv.setGestureInterceptionState()
                }

                ColorEvent.ZoomHintRequested -> {
                    val rewardAd = com.moloco.sdk.internal.publisher.nativead.l.c
                    // When l.c is null, the request is dropped with no feedback.
                    if (rewardAd != null) {
                        rewardAd.rewardListener = AdRewardCallback(hintState, rewardAd, colorRepo, viewModel, 2)
                        rewardAd.showAd("hint_zoomIn")
                    }
                }

                ColorEvent.HintShown -> {
                    visibleState.value = true
                }

                ColorEvent.InterHintRequested -> {
                    com.moloco.sdk.internal.publisher.nativead.l.b?.showAd("strengthenInter")
                }

                is ColorEvent.HighlightRequested -> {
                    colorView.animateViewportReset(value.useHighlight)
                }

                is ColorEvent.GroupRemoved -> {
                    val idx = items.indexOf(value.completed)
                    // 仍在可见范围内的项先标记为待移除，否则直接移除
                    val visible = idx >= listState.firstVisibleItemIndex &&
                        listState.layoutInfo.visibleItemsInfo.lastOrNull().let { it != null && idx <= it.index }
                    if (visible) {
                        // Items on screen are only marked here and stay in items.
                        pendingState.value = value.completed
                    } else {
                        items.remove(value.completed)
                    }

                    // While the painter is animating, the next group is applied by the listener
                    // once the animation ends, not now.
                    if (!colorView.renderer.painter.isAnimating()) {
                        applyColorGroup(colorView, selectedState, value.next)
                    } else {
                        val cv = colorView
                        cv.setColorAnimListener(ColorAnimEndListener(cv, selectedState, value))
                    }
                }

                ColorEvent.ResetRequested -> {
                    val cv = colorView
                    // Gestures are intercepted before the reset animation starts.
                    cv.setGestureInterceptionState(true)
                    cv.animateViewportReset(true)
                    com.moloco.sdk.internal.publisher.s_2.c = false
                    com.moloco.sdk.internal.publisher.s_2.b = System.currentTimeMillis()
                    com.moloco.sdk.internal.publisher.nativead.l.b?.listener = null
                    // This is launched in scope, so emit does not wait for the progress update.
                    scope.launch { ColorDetailScreen.onProgressUpdate(colorDetail, sourceData) }
                }

                ColorEvent.ShadowChanged -> {
                    // The shadow type is read from settings again on every event.
                    colorView.setShadowType(SettingsPrefs.shadowType())
                }
            }
    }
}
