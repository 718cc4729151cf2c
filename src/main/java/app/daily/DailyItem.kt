/*
 * Renders one daily entry as a square, rounded, shadowed card whose tap reports the entry and its
 * color source to onClickItem. Children of the outer Box draw in order: the ColorDetailImage fills
 * the card first, then the corner badges are layered on top. The top-start badge depends on
 * isToday, and the bottom-end corner shows a completion icon, a percentage badge or nothing,
 * depending on colorAttribute.
 */
package app.daily

import android.graphics.Rect
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import app.gesture.pressScaleClickable
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppColors
import app.theme.AppTypography
import app.util.AdCallbacks
import app.colordetail2.ColorDetailImage
import app.colordetail2.BackgroundBox
import app.colordetail2.loadPainter
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.DailyData

/**
 * All sizes come from dimension resources, so the card adapts to density and screen qualifiers
 * without code changes.
 */
@Composable
fun DailyItem(
    dailyData: DailyData,
    modifier: Modifier,
    colorSource: ColorSourceData,
    visibleRect: Rect,
    onClickItem: (DailyData, ColorSourceData) -> Unit
) {
    // fillMaxWidth then aspectRatio(1f) makes height equal width, for example a 160dp-wide grid
    // cell gives a 160×160dp card. The same paint_item_round radius feeds the shadow, the outer
    // clip and the image clip so their corners line up. The click modifier scales the card to 0.9
    // while pressed.
    Box(
        modifier = modifier
            .pressScaleClickable(pressedScale = 0.9f) { onClickItem(dailyData, colorSource) }
            .shadow(
                elevation = dimensionResource(DimenRes.paint_item_elevation),
                shape = RoundedCornerShape(dimensionResource(DimenRes.paint_item_round))
            )
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(dimensionResource(DimenRes.paint_item_round)))
            .background(AppColors.whiteAlt)
    ) {
        // Grid cards always measure the image against visibleRect, which is passed through unchanged.
        ColorDetailImage(
            detail = dailyData,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(dimensionResource(DimenRes.paint_item_round))),
            data = colorSource,
            measureEnabled = true,
            rect = visibleRect,
        )

        // The date badge (the day of the month) shows only on days other than today.
        if (!dailyData.isToday) {
            // The badge is pinned to the top-start corner and sized by the daily_paint_item_today
            // dimensions. Its inner content comes from DailyIconLambda built from the same entry.
            BackgroundBox(
                resId = DrawableIds.icon_daily_day,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .width(dimensionResource(DimenRes.daily_paint_item_today_width))
                    .height(dimensionResource(DimenRes.daily_paint_item_today_height)),
                content = DailyIconLambda(dailyData),
            )
        }

        // Finished takes precedence: a finished entry shows the completion icon whatever its
        // progress value. Otherwise a progress of zero or less leaves the corner empty.
        if (dailyData.colorAttribute.finished) {
            // ContentScale.Inside only shrinks the icon to fit the fixed box and never enlarges
            // it.
            Image(
                painter = loadPainter(DrawableIds.icon_progress_complete),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(
                        dimensionResource(DimenRes.paint_item_finished_width),
                        dimensionResource(DimenRes.paint_item_finished_height)
                    ),
                contentScale = ContentScale.Inside
            )
        } else if (dailyData.colorAttribute.progress > 0) {
            // This inner box gives the progress icon and its label a shared fixed area, so the
            // text can be centered over the icon.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .width(dimensionResource(DimenRes.paint_item_progress_width))
                    .height(dimensionResource(DimenRes.paint_item_progress_height))
            ) {
                Image(
                    painter = loadPainter(DrawableIds.icon_progress),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Inside
                )

                // %d takes an integral value and %% writes a literal percent sign, so a progress
                // of 45 renders as "45%".
                Text(
                    text = "%d%%".format(dailyData.colorAttribute.progress),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(
                        color = AppColors.white,
                        fontSize = AdCallbacks.toSp(dimensionResource(DimenRes.paint_item_progress_text_size)),
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppTypography.rubikFontFamily
                    )
                )
            }
        }
    }
}
