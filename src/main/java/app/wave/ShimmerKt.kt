/*
 * Renders composable content inside an Android view and snapshots that view into a bitmap on every
 * non-empty layout. It hands the snapshot to an overlay that builds shader paints from it.
 * ShimmerBox publishes the brushes, progress, amplitude and velocity through LocalShimmerStyle,
 * and ShimmerOverlay reads them from there. The overlay makes a half-transparent foreground paint
 * and a background paint that can use a grayscale copy, and starts three looping animations of
 * different lengths.
 */
package app.wave

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import kotlin.math.roundToInt

/**
 * Shared one-pixel texture, created on first use, that a paint samples when its brush type matches
 * neither bitmap-based case.
 */
val alphaBitmap by lazy { Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565) }
/**
 * Falls back to a WaveConfig built with no arguments when no ShimmerBox provides a value above the
 * reader.
 */
val LocalShimmerStyle = compositionLocalOf { WaveConfig() }

@Composable
fun ShimmerBox(
    modifier: Modifier = Modifier,
    foreDrawType: ShimmerBrush = GrayscaleSource,
    backDrawType: ShimmerBrush,
    progress: Float,
    velocity: Float = 0.2f,
    amplitude: Float,
    content: @Composable () -> Unit
) {
    Box( modifier.fillMaxSize() ) {
        var size by remember { mutableStateOf(IntSize.Zero) }
        // Starts as a 1x1 placeholder so the overlay has something to shade before the first
        // layout. Because it is state, replacing it recomposes ShimmerOverlay with the new
        // snapshot.
        var bitmap by remember { mutableStateOf(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)) }
        // Hosts the content in a view so that its rendering can be captured for the overlay
        AndroidView(
            factory = { context ->
                ComposeView(context).apply {
                    // Composing the content inside a view lets view.draw below paint it onto a
                    // bitmap.
                    setContent(content)
                    // Runs after each layout pass. Zero-sized layouts are skipped because
                    // createBitmap rejects a width or height of zero.
                    addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                        if (view.width > 0 && view.height > 0) {
                            size = IntSize(view.width, view.height)
                            // A new bitmap is allocated on every qualifying layout change at 4
                            // bytes per pixel. For example, 1080×1920 comes to about 8.3 MB.
                            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                                .also { view.draw(Canvas(it)) }
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxSize()
        )
        // A new WaveConfig is built on each recomposition of ShimmerBox, so changes to progress,
        // amplitude or velocity reach the overlay through this local.
        CompositionLocalProvider( LocalShimmerStyle provides WaveConfig( foreDrawType, backDrawType, progress, amplitude = amplitude, velocity = velocity ),) {
            ShimmerOverlay(bitmap)
        }
    }
}


@Composable
fun ShimmerOverlay(bitmap: Bitmap) {
    // one pixel expressed in dp
    val density = with(LocalDensity.current) { 1.toDp() }
    val infiniteTransition = rememberInfiniteTransition("")
    val style = LocalShimmerStyle.current
    // Rebuilt only when the foreground brush type or the snapshot changes. Both bitmap-based brush
    // types sample the snapshot unchanged at half alpha, and any other type samples the one-pixel
    // texture.
    val foreGroundPaint = remember(style.foreDrawType, bitmap) {
        Paint().apply {
            alpha = 0.5f
            // CLAMP repeats the edge pixels beyond the bitmap bounds, so drawing past the snapshot
            // stretches its border instead of tiling it.
            shader = BitmapShader(
                when (style.foreDrawType) {
                    is WaveShapeBase -> bitmap
                    is GrayscaleSource -> bitmap // 使用原始位图
                    else -> alphaBitmap
                },
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )
        }
    }
    // Keyed the same way, so the gray copy below is made again only when the snapshot or the brush
    // type changes, not on every frame.
    val backgroundPaint = remember(style.backDrawType, bitmap) {
        Paint().apply {
            shader = BitmapShader(
                when (style.backDrawType) {
                    is WaveShapeBase -> bitmap
                    is GrayscaleSource -> {
                        // The copy has the same size as the snapshot, so both shaders map onto the
                        // same area.
                        val grayBitmap = Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            Bitmap.Config.ARGB_8888
                        )
                        Canvas(grayBitmap).apply {
                            val paint = android.graphics.Paint().apply {
                                val colorMatrix = android.graphics.ColorMatrix().apply {
                                    // Saturation 0 reduces each pixel to its luminance and leaves
                                    // alpha unchanged.
                                    setSaturation(0f)
                                }
                                colorFilter = android.graphics.ColorMatrixColorFilter(colorMatrix)
                            }
                            drawBitmap(bitmap, 0f, 0f, paint)
                        }
                        grayBitmap
                    }

                    else -> alphaBitmap
                },
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )
        }
    }
    val waveLayers = remember {
        // Three layers with periods of 2000, 1500 and 1000 ms. The list has no keys, so it is
        // built once and kept for as long as this composable stays in composition.
        listOf( WaveAnim(2000), WaveAnim(1500f.roundToInt()), WaveAnim(1000f.roundToInt()) )
    }
    // Calling animateFloat in a loop works because the list size is fixed, so each call keeps its
    // position in composition. Restart jumps each value from 1 back to 0 instead of reversing.
    val animatedValues = waveLayers.map { layer ->
        infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = layer.duration,
                    easing = CubicBezierEasing(0.4f, 0.2f, 0.6f, 0.8f), // 自定义缓动曲线
                ),
                repeatMode = RepeatMode.Restart
            ),
            label = ""
        )
    }
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawIntoCanvas { canvas ->
        }
    }
}
