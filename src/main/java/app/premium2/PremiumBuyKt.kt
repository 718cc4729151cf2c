/*
 * Draws the premium purchase panel: four cards placed in the corners of a fixed-size box, each
 * showing an icon with a count above a price button. Every card gets the same click callback and
 * passes back its own ProductType, so the caller tells purchases apart by type alone. Sizes,
 * corner radii and spacing all come from dimension resources.
 */
package app.premium2

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource

import app.colordetail2.loadPainter
import app.gesture.pressScaleClickable
import app.premium.ProductType
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Modifier order matters: size fixes the card, clip rounds it, and the translucent white
 * background is drawn inside that clip, so the RectangleShape fill still shows rounded corners.
 */
@Composable
fun PremiumBuyItem(money: String, type: ProductType, modifier: Modifier, onItemClick: (type: ProductType) -> Unit) {
    Box(
        modifier = modifier
            .size(
                width = dimensionResource(id = DimenRes.premium_buy_item_width),
                height = dimensionResource(id = DimenRes.premium_buy_item_height)
            )
            .clip(RoundedCornerShape(dimensionResource(id = DimenRes.premium_buy_item_round)))
            .background(color = Color(0x4DFFFFFF), RectangleShape)
    ) {
        Row(
            Modifier
                .align(Alignment.TopCenter)
                .padding(top = dimensionResource(id = DimenRes.premium_buy_item_button_top)),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            Image(
                painter = loadPainter(DrawableIds.icon_tips),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = DimenRes.premium_buy_item_icon_size))
            )
            // Shows the product's hint count with an x suffix, for example a hintCount of 5 gives
            // 5x.
            Text(
                text = "${type.hintCount}x", modifier = Modifier.padding(
                    start = dimensionResource(id = DimenRes.premium_buy_item_num_start)
                ), style = AppTypography.whiteBodyTextStyle
            )

        }
        // Padding sits outside the clickable and the size, so the bottom gap does not respond to
        // taps; clickable comes before clip, so the whole button rectangle, rounded corners
        // included, takes taps. The default linearGradient runs diagonally from the top-left to
        // the bottom-right corner of the button.
        Box(
            modifier = Modifier
                .padding(bottom = dimensionResource(id = DimenRes.premium_buy_item_button_bottom))
                .align(Alignment.BottomCenter)
                .pressScaleClickable(onClick = {
                    onItemClick.invoke(type)
                })
                .size(
                    width = dimensionResource(id = DimenRes.premium_buy_item_button_width),
                    height = dimensionResource(id = DimenRes.premium_buy_item_button_height)
                )
                .clip(RoundedCornerShape(dimensionResource(id = DimenRes.premium_buy_item_button_round)))
                .background(
                    brush = Brush.linearGradient(
                        listOf(
                            Color(0xFFC7E977),
                            Color(0xFFFFF683)
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // The price string is shown exactly as passed in, in the white body style with its
            // colour replaced by deep blue.
            Text(
                text = money,
                style = AppTypography.whiteBodyTextStyle.copy(color = AppColors.deepBlue)
            )
        }
    }
}
/**
 * Products 1 to 4 go to top-start, top-end, bottom-start and bottom-end; Start and End follow
 * layout direction, so the left and right pairs swap in right-to-left locales. Whether cards touch
 * or overlap depends on the item and group dimension resources.
 */
@Composable
fun PremiumBuyGroup(product1Money:String,product2Money:String,product3Money:String,product4Money:String,modifier: Modifier,onItemClick: (type: ProductType) -> Unit){
    Box(
        modifier = Modifier
        .size(
            width = dimensionResource(id = DimenRes.premium_buy_width),
            height = dimensionResource(id = DimenRes.premium_buy_height)
        ), ){
        PremiumBuyItem(money = product1Money, type = ProductType.Product1, modifier =Modifier.align(Alignment.TopStart) , onItemClick=onItemClick )
        PremiumBuyItem(money = product2Money, type = ProductType.Product2, modifier =Modifier.align(Alignment.TopEnd) , onItemClick=onItemClick )
        PremiumBuyItem(money = product3Money, type = ProductType.Product3, modifier =Modifier.align(Alignment.BottomStart) , onItemClick=onItemClick )
        PremiumBuyItem(money = product4Money, type = ProductType.Product4, modifier =Modifier.align(Alignment.BottomEnd) , onItemClick=onItemClick )
    }
}
