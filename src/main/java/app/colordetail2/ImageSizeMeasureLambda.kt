/*
 * Prepares the modifier that reports an image's position once it has been laid out. measure does
 * nothing when measureEnabled is false. Otherwise it fills an empty targetRect in place, wraps
 * baseModifier with onGloballyPositioned using an ImageSizeCallback over the shared states, and
 * writes the result to modifierState for the caller to draw with.
 */
package app.colordetail2

import android.graphics.Rect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.window.layout.WindowMetricsCalculator
import app.resource.ResourceUtils
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import imagesize.ImageSizeCallback

/**
 * 图片尺寸测量Lambda
 *
 * 功能说明：
 * - 测量图片尺寸并调整显示
 *
 * @param measureEnabled 是否启用测量
 * @param targetRect 目标矩形区域
 * @param baseModifier 基础修饰符
 * @param rectState 矩形状态
 * @param sourceData 色源数据
 * @param loadedState 加载状态
 * @param detail 色卡数据
 * @param detailState 详情状态
 * @param modifierState 修饰符状态
 */
class ImageSizeMeasureLambda(
    val measureEnabled: Boolean,
    val targetRect: Rect,
    val baseModifier: Modifier,
    val rectState: MutableState<Boolean>,
    val sourceData: ColorSourceData?,
    val loadedState: MutableState<Boolean>,
    val detail: ColorDetail,
    val detailState: MutableState<Boolean>,
    val modifierState: MutableState<Modifier>
) {

    /**
     * 执行图片尺寸测量
     *
     * 功能说明：
     * - 测量图片尺寸并更新修饰符
     */
    fun measure() {
        if (measureEnabled) {
            // A Rect() with all coordinates zero counts as empty, so the default from
            // ColorDetailImage is filled here, while a non-empty rect from the caller is kept.
            if (targetRect.isEmpty) {
                // 获取合适的上下文来计算窗口度量
                // 优先使用当前未结束的 Activity
                val activity = f_2.b?.let {
                    if (it.isFinishing || it.isDestroyed) null else it
                }

                // 没有可用的 Activity 时，使用默认尺寸作为回退
                val bounds = if (activity != null) {
                    WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds
                } else {
                    // The fallback bounds use ResourceUtils.colorCount as right and
                    // ResourceUtils.dimenCount as bottom, with the origin at zero.
                    android.graphics.Rect(0, 0, ResourceUtils.colorCount, ResourceUtils.dimenCount)
                }

                // Copies into the same Rect the caller holds, so later calls with that Rect skip
                // this block.
                targetRect.set(bounds)
            }
            val size = ImageSizeCallback(
                rectState, targetRect,
                sourceData, loadedState,
                detail,
                detailState
            )
            val measuredModifier = baseModifier
                .onGloballyPositioned(size)
            modifierState.value = measuredModifier
        }
    }
}
