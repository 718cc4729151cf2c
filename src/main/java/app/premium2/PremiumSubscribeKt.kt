/*
 * Draws the premium purchase panel in Compose: a strip of three benefit tiles, then a translucent
 * card that holds one option row per subscription period and a continue button. The caller owns
 * the selection. PremiumSubscribeSection receives the checked period and three price strings. It
 * highlights the row whose period equals checked and reports taps through onItemClick and
 * onContinueClick without changing any state itself. Each option row takes its background brushes
 * and text color targets from the private helpers below, depending on whether it is selected.
 */
package app.premium2

import androidx.annotation.StringRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.colordetail2.loadPainter
import app.gesture.clickableWithDelay
import app.gesture.pressScaleClickable
import app.premium.SubscriptionPeriod
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.theme.AppColors
import app.theme.AppTypography
import app.util.AdCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/**
 * Both stops use the same color, so this brush paints a flat fill. It is the background of the
 * right-hand price box when the row is not selected.
 */
private fun getUnselectedTimeGradient(): Brush = Brush.linearGradient(
    colorStops = arrayOf(
        0.0f to Color(0xFFF5F9FF),
        1.0f to Color(0xFFF5F9FF)
    )
)

// 选中时的渐变效果
private fun getSelectedTimeGradient(): Brush = Brush.linearGradient(
    colorStops = arrayOf(
        0.0f to Color(0xFFFFFCD5),
        1.0f to Color(0xFFFFE871)
    )
)

// 未选中金额的渐变效果
private fun getUnselectedMoneyGradient(): Brush = Brush.linearGradient(
    colorStops = arrayOf(
        0.0f to Color(0xFFFFFCD5),
        1.0f to Color(0xFFFFFCD5)
    )
)

// 选中金额的渐变效果
private fun getSelectedMoneyGradient(): Brush = Brush.linearGradient(
    colorStops = arrayOf(
        0.0f to Color(0xFFE0FFA1),
        1.0f to Color(0xFFFFF899)
    )
)

// 未选中的金额（字体颜色）
private fun getUnSelectedMoneyTextColor() = Color(0xFF999999)
/**
 * Orange target for the price text of the selected row. An unselected row uses the grey defined
 * just above, and SubscribeOptionButton animates the change between them.
 */
private fun getSelectedMoneyTextColor() = Color(0xFFFF961F)

// 未选中的时间包（字体颜色）
private fun getUnSelectedTimeTextColor() = Color(0xFF999999)
/**
 * Dark target for the period label of the selected row, with grey otherwise. The label box gets
 * its background from the helpers named for money, and the price box from the ones named for time.
 */
private fun getSelectedTimeTextColor() = Color(0xFF333333)

/**
 * Renders one fixed-size, rounded option row: a fixed-width left box with the label from
 * timeTextRes, and a right box with the price that fills the rest of the width. A tap anywhere on
 * the row calls onClick with this row's own type, so one callback can serve all three rows. The
 * row keeps no state; selected only picks brushes and color targets.
 */
@Composable
private fun SubscribeOptionButton(
    selected: Boolean,
    type: SubscriptionPeriod,
    price: String,
    @StringRes timeTextRes: Int,
    modifier: Modifier = Modifier,
    onClick: (SubscriptionPeriod) -> Unit
) {
    // animateColorAsState remembers the last shown color across recompositions and eases toward
    // the new target when selected flips, so the price color fades instead of jumping. The
    // background brushes below switch at once.
    val animateMoneyTextColor by animateColorAsState(
        targetValue = if (selected) getSelectedMoneyTextColor() else getUnSelectedMoneyTextColor(),
        label = ""
    )
    // Same animation for the label color. It runs on its own and restarts toward the new target if
    // selected flips again partway through.
    val animateTimeTextColor by animateColorAsState(
        targetValue = if (selected) getSelectedTimeTextColor() else getUnSelectedTimeTextColor(),
        label = ""
    )
    // The row is sized from dimension resources and clipped to rounded corners, so both inner box
    // backgrounds take the row's corners. clickableWithDelay is attached to the whole row.
    Row(
        modifier = Modifier
            .size(
                width = dimensionResource(DimenRes.premium_subscribe_button_width),
                height = dimensionResource(DimenRes.premium_subscribe_button_height)
            )
            .clip(RoundedCornerShape(dimensionResource(DimenRes.premium_subscribe_button_round)))
            .clickableWithDelay { onClick(type) },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Left box: fixed width, full row height, label centred. The right box takes the leftover
        // width by weight, so the two boxes together fill the row exactly.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(dimensionResource(DimenRes.premium_subscribe_button_money_width))
                .background(
                    brush = if (selected) getSelectedMoneyGradient() else getUnselectedMoneyGradient()
                ),
            contentAlignment = Alignment.Center
        ) {
            // maxLines = 1 keeps the period label on a single line inside the fixed-width box. Its
            // size is a dimension resource passed through AdCallbacks.toSp.
            Text(
                text = stringResource(timeTextRes),
                maxLines = 1,
                style = TextStyle(
                    color = animateTimeTextColor,
                    fontSize = AdCallbacks.toSp(dimensionResource(DimenRes.premium_subscribe_time_text_size)),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = AppTypography.rubikFontFamily
                )
            )
        }
        // weight(1f, fill = true) gives this box all the width that the left box leaves. For
        // example, a 300 dp row with a 100 dp left box leaves 200 dp for the price.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f, fill = true)
                .background(
                    brush = if (selected) getSelectedTimeGradient() else getUnselectedTimeGradient()
                ),
            contentAlignment = Alignment.Center
        ) {
            // price is shown exactly as passed in, with no formatting and no line limit, so the
            // caller must supply a string ready for display.
            Text(
                text = price,
                style = TextStyle(
                    color = animateMoneyTextColor,
                    fontSize = AdCallbacks.toSp(dimensionResource(DimenRes.premium_subscribe_money_text_size)),
                    fontWeight = FontWeight.Black,
                    fontFamily = AppTypography.dinFontFamily
                )
            )
        }
    }
}

/**
 * Public entry point, with no state of its own. The highlighted row is whatever checked says, so a
 * tap changes the highlight only after the caller updates checked and this recomposes. Each price
 * string is used twice: on its option row and, for the checked period, in the continue button's
 * second line.
 */
@Composable
fun PremiumSubscribeSection(
    checked: SubscriptionPeriod,
    weeklyMoney: String,
    monthlyMoney: String,
    yearlyMoney: String,
    onItemClick: (SubscriptionPeriod) -> Unit,
    onContinueClick: () -> Unit
) {
    // Benefits strip first, then a gap, then the subscription card, all centred horizontally.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PremiumBenefits()
        // Vertical gap between the benefits strip and the card, read from a dimension resource.
        Spacer(
            Modifier.height(dimensionResource(DimenRes.premium_subscribe_bg_top))
        )
        // The card is a fixed-size box filled with white at 0x4D alpha and used as a stacking
        // container. The option column is aligned to its top and the continue button to its
        // bottom, so the two overlap if the card is shorter than both together.
        Box(
            modifier = Modifier
                .size(
                    width = dimensionResource(DimenRes.premium_subscribe_bg_width),
                    height = dimensionResource(DimenRes.premium_subscribe_bg_height)
                )
                .background(
                    color = Color(0x4DFFFFFF),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.premium_subscribe_bg_round))
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // 订阅按钮
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(dimensionResource(DimenRes.premium_subscribe_button_bg_height)),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each row compares checked with its own period, so only the matching row is
                // highlighted. All three rows share onItemClick, and the caller tells them apart
                // by the type passed back.
                SubscribeOptionButton(
                    selected = checked == SubscriptionPeriod.WEEKLY,
                    type = SubscriptionPeriod.WEEKLY,
                    price = weeklyMoney,
                    timeTextRes = StringIds.premium_time_weekly,
                    onClick = onItemClick
                )
                // Monthly row, built the same way as the weekly row with its own period, price and
                // label.
                SubscribeOptionButton(
                    selected = checked == SubscriptionPeriod.MONTHLY,
                    type = SubscriptionPeriod.MONTHLY,
                    price = monthlyMoney,
                    timeTextRes = StringIds.premium_time_monthly,
                    onClick = onItemClick
                )
                // Yearly row, last in the column. SpaceEvenly spreads the three rows over the
                // column's fixed height.
                SubscribeOptionButton(
                    selected = checked == SubscriptionPeriod.YEARLY,
                    type = SubscriptionPeriod.YEARLY,
                    price = yearlyMoney,
                    timeTextRes = StringIds.premium_time_yearly,
                    onClick = onItemClick
                )
            }
            // 订阅按钮
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = dimensionResource(DimenRes.premium_subscribe_continue_bottom))
                    .pressScaleClickable(onClick = { onContinueClick() })
                    .size(
                        width = dimensionResource(DimenRes.premium_subscribe_continue_width),
                        height = dimensionResource(DimenRes.premium_subscribe_continue_height)
                    )
                    .clip(RoundedCornerShape(dimensionResource(DimenRes.default_button_round)))
                    .background(Brush.linearGradient(
                        colorStops = arrayOf(
                            0.0f to Color(0xFFFFF678),
                            1.0f to Color(0xFFFFAB4C)
                        )
                    )),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // First line of the continue button. The second line, built below, restates
                    // the price of the checked period.
                    Text(
                        text = stringResource(StringIds.premium_continue_button),
                        style = AppTypography.buttonTextStyle
                    )
                    // The when has no else branch, so SubscriptionPeriod must have exactly these three
                    // cases. Adding a plan type will fail to compile here until a branch is added.
                    val tipsText = when (checked) {
                        SubscriptionPeriod.WEEKLY -> {
                            // The weekly template takes the price as its format argument. For
                            // example, a weeklyMoney of "$2.99" is substituted into the weekly
                            // price text.
                            stringResource(StringIds.premium_price_weekly, weeklyMoney)
                        }

                        SubscriptionPeriod.MONTHLY -> {
                            // Same pattern, using the monthly template with monthlyMoney.
                            stringResource(StringIds.premium_price_monthly, monthlyMoney)
                        }

                        SubscriptionPeriod.YEARLY -> {
                            // Same pattern, using the yearly template with yearlyMoney.
                            stringResource(StringIds.premium_price_yearly, yearlyMoney)
                        }
                    }
                    // 通过应用 Context 读取提示文字的像素尺寸，读取失败时为 0
                    val tipsTextSizeRes = DimenRes.premium_subscribe_continue_tips_text_size
                    // Android never assigns 0 as a resource id, so the lookup is skipped in that
                    // case and the size falls back to 0.
                    val tipsTextSizePx = if (tipsTextSizeRes != 0) {
                        try {
                            // getDimensionPixelSize rounds the dimension to whole pixels. Any
                            // Throwable, including a missing resource, is caught so that
                            // composition goes on.
                            f_2.a.resources.getDimensionPixelSize(tipsTextSizeRes)
                        } catch (e: Throwable) {
                            // On failure the pixel size stays 0, and this 0 is passed on to
                            // AdCallbacks.toSp.
                            0
                        }
                    } else {
                        0
                    }
                    // Here toSp receives a pixel count, while the other call sites pass the Dp
                    // value returned by dimensionResource.
                    Text(
                        text = tipsText,
                        style = TextStyle(
                            color = AppColors.deepBlue,
                            fontSize = AdCallbacks.toSp(tipsTextSizePx),
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = AppTypography.rubikFontFamily
                        )
                    )
                }
            }
        }
    }
}

/**
 * 权益包
 */
@Composable
private fun PremiumBenefits(modifier: Modifier = Modifier) {
    // Draws a fixed-size translucent strip of three fixed-width tiles, each an icon over a centred
    // caption, with thin half-transparent dividers between them. It takes no data, so its content
    // is static. Arrangement.Center centres the tiles when their total width is less than the
    // strip's width.
    Row(
        modifier = Modifier
            .size(
                width = dimensionResource(DimenRes.premium_subscribe_content_width),
                height = dimensionResource(DimenRes.premium_subscribe_content_height)
            )
            .background(
                color = Color(0x4DFFFFFF),
                shape = RoundedCornerShape(dimensionResource(DimenRes.premium_subscribe_content_round))
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Every tile has the same fixed width and the full strip height, and centres its icon and
        // caption vertically.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(dimensionResource(DimenRes.premium_subscribe_item_width)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ContentScale.Inside only shrinks the drawable to fit the icon size and never
            // enlarges it. A null contentDescription makes accessibility services skip the image.
            loadPainter(DrawableIds.icon_premium_tips).let { painter ->
                Image(
                    modifier = Modifier
                        .padding(bottom = dimensionResource(DimenRes.premium_subscribe_icon_bottom))
                        .size(dimensionResource(DimenRes.premium_subscribe_icon_size)),
                    painter = painter,
                    contentScale = ContentScale.Inside,
                    contentDescription = null,
                )
            }
            // TextAlign.Center matters when the caption wraps onto several lines inside the tile
            // width.
            Text(
                text = stringResource(StringIds.premium_hints),
                textAlign = TextAlign.Center,
                style = AppTypography.whiteBodyTextStyle
            )
        }
        // Divider: a small box filled with white at 0x80 alpha, about half opaque, sized from the
        // spacer dimensions.
        Spacer(
            modifier = Modifier
                .size(
                    width = dimensionResource(DimenRes.premium_subscribe_spacer_width),
                    height = dimensionResource(DimenRes.premium_subscribe_spacer_height)
                )
                .background(color = Color(0x80FFFFFF))
        )
        // Second tile, with the same width, alignment and icon sizing as the first.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(dimensionResource(DimenRes.premium_subscribe_item_width)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Same icon treatment as the first tile, with a different drawable.
            loadPainter(DrawableIds.icon_premium_no_ads).let { painter ->
                Image(
                    modifier = Modifier
                        .padding(bottom = dimensionResource(DimenRes.premium_subscribe_icon_bottom))
                        .size(dimensionResource(DimenRes.premium_subscribe_icon_size)),
                    painter = painter,
                    contentScale = ContentScale.Inside,
                    contentDescription = null,
                )
            }
            Text(
                text = stringResource(StringIds.premium_ads),
                textAlign = TextAlign.Center,
                style = AppTypography.whiteBodyTextStyle
            )
        }
        // Second divider, identical to the first.
        Spacer(
            modifier = Modifier
                .size(
                    width = dimensionResource(DimenRes.premium_subscribe_spacer_width),
                    height = dimensionResource(DimenRes.premium_subscribe_spacer_height)
                )
                .background(color = Color(0x80FFFFFF))
        )
        // Third tile, with the same layout as the other two.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(dimensionResource(DimenRes.premium_subscribe_item_width)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Same icon treatment again, with the third drawable.
            loadPainter(DrawableIds.icon_premium_no_watermarks).let { painter ->
                Image(
                    modifier = Modifier
                        .padding(bottom = dimensionResource(DimenRes.premium_subscribe_icon_bottom))
                        .size(dimensionResource(DimenRes.premium_subscribe_icon_size)),
                    painter = painter,
                    contentScale = ContentScale.Inside,
                    contentDescription = null,
                )
            }
            // Last caption. The three tiles differ only in their drawable and string ids.
            Text(
                text = stringResource(StringIds.premium_watermarks),
                textAlign = TextAlign.Center,
                style = AppTypography.whiteBodyTextStyle
            )
        }
    }
}
