/*
 * Lays out the daily section inside an enclosing ConstraintLayout: a title pinned near the
 * parent's top-start, and below it a nested ConstraintLayout panel holding the day's item, a today
 * label, a day number and an open button. Each child is placed by one of the ConstrainScope
 * helpers in this package, with margins and sizes read from dimension resources. The item's
 * `paint` reference is the anchor for the other three children, which share the column between its
 * end and the panel's end. The item forwards its clicks to onOpenDaily, and the button receives
 * onOpenDaily with the same data through ClickItemLambda.
 */
package app.daily

import android.graphics.Rect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.foundation.layout.width
import app.colordetail2.filledButton
import app.paint.ui.dailyClick
import app.res2.DimenRes
import app.res2.StringIds
import app.theme.AppColors
import app.theme.AppTypography
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.DailyData

/**
 * Must be called inside a ConstraintLayout, because it creates refs and constraints in the
 * receiver scope. onOpenDaily defaults to dailyClick, so callers pass it only to change the click
 * handling.
 */
@Composable
fun ConstraintLayoutScope.DailyCardContent(
    dailyData: DailyData,
    colorSource: ColorSourceData,
    rect: Rect,
    onOpenDaily: (DailyData, ColorSourceData) -> Unit = dailyClick,
) {
    val (title, spread) = createRefs()
    val titleTop = dimensionResource(DimenRes.library_title_top)
    // The same inset is used for the title's start and for both the start and end of the panel
    // below it.
    val marginHorizontal = dimensionResource(DimenRes.paint_item_margin_horizontal)
    val headBgTop = dimensionResource(DimenRes.daily_head_bg_top)
    Text(
        text = stringResource(StringIds.daily),
        modifier = Modifier.constrainAs(title) {
            TitleAnchorConstraint(
                titleTop = titleTop,
                titleStart = marginHorizontal
            )
        },
        style = AppTypography.whiteTitleTextStyle
    )

    // Translucent rounded header panel below the title, holding today's card
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(spread) {
                SpreadConstraint(
                    title = title,
                    spreadTop = headBgTop,
                    spreadStart = marginHorizontal
                )
            }
            .fillMaxWidth()
            .height(dimensionResource(DimenRes.daily_head_bg_height))
            .background(Color(0x4DFFFFFF), RoundedCornerShape(dimensionResource(DimenRes.daily_head_bg_round)))
    ) {
        // These refs belong to the nested layout, so `parent` inside the helpers below means the
        // panel, not the outer layout.
        val (paint, today, day, button) = createRefs()
        val paintStart = dimensionResource(DimenRes.library_title_start)
        // The lambda's parameters shadow the outer dailyData and colorSource, so onOpenDaily gets
        // whatever DailyItem passes in, not the captured values.
        DailyItem(
            dailyData,
            Modifier
                .constrainAs(paint) {
                    TitleStartConstraint(
                        titleStart = paintStart,
                    )
                }
                .size(dimensionResource(DimenRes.daily_paint_size)),
            colorSource,
            rect,
            { dailyData, colorSource -> onOpenDaily(dailyData, colorSource) }
        )
        // The font size reads a dimension resource and reuses its number as sp, so a 16dp resource
        // gives 16sp text.
        Text(
            text = stringResource(StringIds.today),
            modifier = Modifier.constrainAs(today) {
                TodayTextConstraint(
                    paint = paint
                )
            },
            style = TextStyle(
                color = AppColors.white,
                fontSize = dimensionResource(DimenRes.daily_today_text_size).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppTypography.rubikFontFamily
            )
        )
        // Zero-pads to two digits, so day 7 shows as "07" and 12 stays "12". The day sits on a
        // calendar icon.
        DailyCalendarRenderer.renderCalendarIcon(
            String.format("%02d", dailyData.day),
            Modifier.constrainAs(day) {
                // Stacks under the today label, so both are centred in the same column beside the
                // item.
                DayTextConstraint(
                    paint = paint,
                    today = today
                )
            }
        )

        // 버튼
        filledButton(
            StringIds.open,
            ClickItemLambda(onOpenDaily, dailyData, colorSource),
            Modifier.constrainAs(button) {
                // Shares paint's bottom edge, so the button lines up with the item's base, and its
                // width comes from daily_button_width.
                ButtonConstraint(
                    paint = paint
                )
            }.width(dimensionResource(DimenRes.daily_button_width))
        )
    }
}
