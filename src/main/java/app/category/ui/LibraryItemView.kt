/*
 * Draws one library entry as a rounded, shadowed card that scales on press and hands the entry and
 * palette snapshot to a ConfirmAction as its click handler. The card's picture comes from
 * ColorDetailImage, which is given the palette data and the visible rectangle. A corner badge at
 * the top start is picked by the entry's cornerMarker. A status badge at the bottom end shows
 * either the completed icon or a percentage over a progress icon.
 */
package app.category.ui

import android.graphics.Rect
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.LibraryData
import app.gesture.ClickType
import app.gesture.clickableByType
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppColors
import app.theme.AppTypography
import app.colordetail2.ColorDetailImage
import app.colordetail2.loadPainter
import app.util.AdCallbacks
import app.tasks.ConfirmAction
import java.util.Locale

/**
 * 媒体库中条目视图的渲染
 *
 * @param libraryData 媒体库数据
 * @param modifier 视图修饰者
 * @param colorSource 调色盘的数据
 * @param visibleRect 可见区域
 */
@Composable
fun renderItem(
    libraryData: LibraryData,
    modifier: Modifier,
    colorSource: ColorSourceData,
    visibleRect: Rect,
    onClickItem: (LibraryData) -> Unit = {},
) {

    // Modifier order matters here: the click handler comes first, so presses on the margins also
    // count, and padding comes before shadow, which leaves room for the shadow to draw. The height
    // follows the width through aspectRatio, so a wallpaper card 180dp wide becomes 320dp tall,
    // and any other size is square. Clipping after the size keeps the white background inside the
    // rounded corners.
    Box(
        modifier = modifier
            // 添加条目动画
            .clickableByType(
                clickType = ClickType.Scale, pressedScale = 0.9f,
                onClick = ConfirmAction(
                    data = libraryData,
                    colorSourceSnapshot = colorSource
                )
            )
            // 添加外边距
            .padding(
                start = dimensionResource(DimenRes.paint_item_margin_horizontal),
                end = dimensionResource(DimenRes.paint_item_margin_horizontal),
                bottom = dimensionResource(DimenRes.paint_item_margin_vertical)
            )
            // 添加阴影
            .shadow(
                elevation = dimensionResource(DimenRes.paint_item_elevation),
                shape = RoundedCornerShape(dimensionResource(DimenRes.paint_item_round))
            )
            .fillMaxWidth()
            // 壁纸为 9:16，其余为正方形
            .aspectRatio(if (libraryData.colorBean.size == "wallpaper") 9f / 16f else 1f)
            .clip(
                shape = RoundedCornerShape(dimensionResource(DimenRes.paint_item_round))
            )
            .background(AppColors.whiteAlt),
        contentAlignment = Alignment.TopStart
    ) {
        // 渲染背景图片
        ColorDetailImage(
            detail = libraryData,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(dimensionResource(DimenRes.paint_item_round))),
            data = colorSource,
            measureEnabled = true,
            rect = visibleRect
        )
        // 添加标记
        when (libraryData.colorBean.cornerMarker) {
            // Only markers 0, 5 and 1 draw a badge; any other value leaves the top-start corner
            // empty.
            0 -> {
                Image(
                    contentScale = ContentScale.Inside,
                    painter = loadPainter(DrawableIds.icon_new),
                    contentDescription = null,
                    modifier = Modifier
                        .width(dimensionResource(DimenRes.paint_item_new_width))
                        .height(dimensionResource(DimenRes.paint_item_new_height))
                        .align(Alignment.TopStart)
                )
            }

            // Uses size() with two values, where the other badges set width and height separately,
            // giving the same fixed box.
            5 -> {
                Image(
                    contentScale = ContentScale.Inside,
                    painter = loadPainter(DrawableIds.icon_hot),
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            dimensionResource(DimenRes.paint_item_hot_width),
                            dimensionResource(DimenRes.paint_item_hot_height)
                        )
                        .align(Alignment.TopStart)
                )
            }

            // Each badge scales its drawable with ContentScale.Inside, so a larger image shrinks
            // to fit its box and a smaller one is not enlarged.
            1 -> {
                Image(
                    contentScale = ContentScale.Inside,
                    painter = loadPainter(DrawableIds.icon_special),
                    contentDescription = null,
                    modifier = Modifier
                        .width(dimensionResource(DimenRes.paint_item_special_width))
                        .height(dimensionResource(DimenRes.paint_item_special_height))
                        .align(Alignment.TopStart)
                )
            }
        }
        // 添加标记(如果已完成)
        if (libraryData.colorAttribute.finished) {
            // A finished entry always shows the completed icon, whatever its progress value.
            Image(
                contentScale = ContentScale.Inside,
                painter = loadPainter(DrawableIds.icon_progress_complete),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(
                        dimensionResource(DimenRes.paint_item_finished_width),
                        dimensionResource(DimenRes.paint_item_finished_height)
                    )
            )
        }
        // 添加标记(如果进度大于零)
        else if (libraryData.colorAttribute.progress > 0) {
            // Reached only for unfinished entries with a positive progress; a progress of zero or
            // below shows no status badge. The box uses the finished icon's size, so both badges
            // take the same bottom-end spot.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(
                        dimensionResource(DimenRes.paint_item_finished_width),
                        dimensionResource(DimenRes.paint_item_finished_height)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // 进度背景
                Image(
                    contentScale = ContentScale.Inside,
                    painter = loadPainter(DrawableIds.icon_progress),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                )
                // 进度文本
                Text(
                    text = String.format(Locale.getDefault(), "%d%%", libraryData.colorAttribute.progress),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(
                        fontFamily = AppTypography.rubikFontFamily,
                        fontSize = AdCallbacks.toSp(dimensionResource(
                            DimenRes.paint_item_progress_text_size
                        )),
                        fontWeight = FontWeight.Medium,
                        color = AppColors.white
                    )
                )
            }
        }
    }
}
