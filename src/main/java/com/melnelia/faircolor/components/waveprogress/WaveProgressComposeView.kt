/*
 * Renders composable content into an offscreen bitmap and publishes a crop of it sized to the
 * content. Content writes the content's measured size into the shared size state, and dispatchDraw
 * reads that size to choose the crop region before storing the result in bitmapState.
 */
package com.melnelia.faircolor.components.waveprogress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.IntSize

/**
 * 波形进度
 */
class WaveProgressComposeView(
    context: Context,
    private val size: MutableState<IntSize>,
    private val content: @Composable BoxScope.() -> Unit,
    private val bitmapState: MutableState<Bitmap>
) : AbstractComposeView(context) {
    
    @Composable
    override fun Content() {
        // 记录内容的实际尺寸，用于截取绘制结果
        val modifier = Modifier
            .wrapContentSize()
            .onSizeChanged(remember<(IntSize) -> Unit> { { size.value = it } })
        // Thanks to wrapContentSize, onSizeChanged reports the content's own size rather than the
        // view's, so the crop fits the content.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
    
    override fun dispatchDraw(canvas: Canvas) {
        // createBitmap rejects zero dimensions, so drawing waits until layout gives a size.
        if (width == 0 || height == 0) {
            return
        }
        // 先绘制到离屏位图，再按内容尺寸从中心截取
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Children draw only into the offscreen bitmap; the passed canvas is left untouched.
        super.dispatchDraw(Canvas(bitmap))
        val cellW = size.value.width
        val cellH = size.value.height
        // The crop is centered: a 200x100 view with 120x60 content starts at (40, 20).
        bitmapState.value = Bitmap.createBitmap(
            bitmap, (bitmap.width - cellW) / 2, (bitmap.height - cellH) / 2, cellW, cellH
        )
        bitmap.recycle()
    }

}
