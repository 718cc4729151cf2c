/*
 * Shows colour images in two ways: ColorDetailImage loads a remote picture for a ColorDetail
 * through Coil, and the ResourceImage overloads turn resource ids into painters for
 * ImageWithFallback. In ColorDetailImage, three Boolean flags keyed on paintId are shared by the
 * request listener and the measurement step, so both work on the same state for one image. The
 * measurement step runs in a LaunchedEffect and may replace the modifier held in imageModifier,
 * which AsyncImage reads on each recomposition. ResourceImage only maps ids to painters, and
 * ImageWithFallback decides which painter is drawn.
 */
package app.colordetail2

import android.graphics.Rect
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.util3.ThumbnailPaths
import coil.compose.AsyncImage
import coil.memory.MemoryCache
import coil.request.ImageRequest
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ColorSourceEffect
import imageload.ImageLoadOptions

/**
 * 加载并显示色卡图片，启用测量时根据目标区域调整图片修饰符
 */
@Composable
fun ColorDetailImage(
    detail: ColorDetail?,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
    data: ColorSourceData? = null,
    measureEnabled: Boolean = false,
    rect: Rect = Rect()
) {
    // Returns before any remember or effect runs, so a null detail composes nothing.
    if (detail == null) return

    // Keyed on paintId, these three flags start false again for each new paint and are handed to
    // both the request listener and the measurement step.
    val loaded = remember(detail.paintId) { mutableStateOf(false) }
    val success = remember(detail.paintId) { mutableStateOf(false) }
    val error = remember(detail.paintId) { mutableStateOf(false) }

    data?.let {
        // Keyed on Unit, this effect does not rerun when detail or measureEnabled change. If data
        // turns null, the effect leaves composition and is disposed.
        DisposableEffect(Unit) {
            ColorSourceEffect(
                data, detail, measureEnabled
            )
        }
    }

    val context = LocalContext.current
    // Built once per paintId, so a different url or path for the same paintId is not picked up;
    // when the local path is null, both cache keys are passed as null.
    val request = remember(detail.paintId) {
        val url = ThumbnailPaths.getColorImageUrl(detail)
        val file = ThumbnailPaths.getColorImagePath(detail)

        ImageRequest.Builder(context)
            .data(url)
            .memoryCacheKey(file?.let { MemoryCache.Key(it) })
            .diskCacheKey(file)
            .listener(
                ImageLoadOptions(
                    data,
                    measureEnabled,
                    success,
                    detail,
                    loaded,
                    error
                )
            )
            .build()
    }

    // Remembered without a key, it keeps its first modifier until the measurement step writes a
    // new one.
    val imageModifier = remember {
        mutableStateOf(modifier)
    }

    LaunchedEffect(detail.paintId) {
        // Arguments are positional: loaded fills rectState, error fills loadedState and success
        // fills detailState.
        ImageSizeMeasureLambda(
            measureEnabled, rect, modifier, loaded,
            data, error, detail, success, imageModifier
        ).measure()
    }

    // Reads imageModifier.value, so a write from the measurement step recomposes this image with
    // the new modifier.
    AsyncImage(
        model = request, contentDescription = null,
        modifier = imageModifier.value, contentScale = scale,

        )
}




@Composable
fun ResourceImage(
    resId: Int,
    modifier: Modifier = Modifier,
    failResId: Int,
    successResId: Int = resId,
    load: Boolean,
    enableBorder: Boolean = true,
    radius: Float = 0f,
    contentScale: ContentScale = ContentScale.Fit
) = ImageWithFallback(
    defImg = loadPainter(resId),
    failPainter = loadPainter(failResId),
    successPainter = loadPainter(successResId),
    load = load,
    enableBorder = enableBorder, radius = radius, contentScale = contentScale, modifier = modifier
)

/** [selectedResId] is drawn while [selected] holds, [resId] otherwise; callers pass chromaKey 0 (no colour keyed out). */
@Composable
fun ResourceImage(resId: Int, modifier: Modifier = Modifier, @Suppress("UNUSED_PARAMETER") chromaKey: Int, selectedResId: Int, selected: Boolean) =
    ResourceImage(resId, modifier, failResId = selectedResId, load = selected)


/**
 * 带有回退机制的图片组件
 *
 * 功能说明：
 * - 显示带有回退机制的图片
 * - 支持自定义边框、圆角和内容缩放
 *
 * @param defImg 主图片画笔
 * @param modifier 修饰符
 * @param failPainter 失败时显示的画笔
 * @param successPainter 成功时显示的画笔
 * @param load 是否加载成功
 * @param enableBorder 是否启用边框
 * @param radius 圆角半径
 * @param contentScale 内容缩放模式
 */
@Composable
fun ImageWithFallback(
    defImg: Painter,
    modifier: Modifier = Modifier,
    failPainter: Painter,
    successPainter: Painter = defImg,
    load: Boolean,
    enableBorder: Boolean = true,
    radius: Float = 0f,
    contentScale: ContentScale = ContentScale.Fit,
) {
    run {
        // radius is taken as dp, so the default 0f clips to square corners.
        val imageModifier = modifier.clip(RoundedCornerShape(radius.dp))
        if (enableBorder) {
            // With enableBorder false, successPainter is drawn whatever load is; with enableBorder
            // true, load true draws failPainter and load false draws defImg. For example,
            // ResourceImage(resId, failResId = 7, load = true) keeps enableBorder true and draws
            // the painter for 7.
            if (load) Image(
                painter = failPainter,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = contentScale
            ) else Image(
                painter = defImg,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = contentScale
            )
        } else Image(
            painter = successPainter,
            contentDescription = null,
            modifier = imageModifier,
            contentScale = contentScale
        )
    }
}
