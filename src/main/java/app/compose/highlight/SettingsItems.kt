/*
 * Builds the rows of a settings screen as Compose functions: a plain row that ends in a fixed
 * trailing icon, a row that ends in a circular preview chosen by a HighlightStyle, a bordered
 * store tile, and a row with a switch. Each row sizes itself from DimenRes values and passes taps
 * to the caller's callback. The three rows draw their leading icon and title at CenterStart inside
 * a Box. Icons come from loadPainter and titles from stringResource, so every id passed in must
 * name a valid drawable or string resource. The functions share no state, and only the switch row
 * keeps state of its own.
 */
package app.compose.highlight

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.gesture.debouncedClickable
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppColors
import app.theme.AppTypography
import app.color.data.HighlightStyle
import app.colordetail2.AppSwitch
import app.colordetail2.loadPainter
import app.util.AdCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/**
 * The row fills the width at the fixed row height. It reports taps through the plain clickable
 * modifier, while the other items here use debouncedClickable.
 */
@Composable
fun drawSettingsItem(iconId: Int, titleId: Int, onClickItem: () -> Unit) {
    Box (modifier = Modifier.fillMaxWidth().height(dimensionResource(id = DimenRes.settings_item_height))
            .clickable { onClickItem() },
        contentAlignment = Alignment.TopStart
    ) {
        // Icon and title are both aligned CenterStart, so only their start paddings keep the title
        // clear of the icon. The title's start padding has to exceed the icon's start padding plus
        // the icon size. tint is Unspecified so the drawable keeps its own colours.
        Icon(modifier = Modifier.align(Alignment.CenterStart)
            .padding(start = dimensionResource(id = DimenRes.settings_item_icon_start))
            .size(dimensionResource(id = DimenRes.settings_item_icon_size)),
            painter = loadPainter(iconId),
            contentDescription = null, tint = Color.Unspecified)

        Text(modifier = Modifier.align(Alignment.CenterStart).padding(start = dimensionResource(id = DimenRes.settings_item_title_start)),
            style = AppTypography.settingsLabelTextStyle,
            text = stringResource(titleId)
        )

        // The trailing icon is always DrawableIds.icon_into, whatever iconId is.
        Icon(modifier = Modifier.align(Alignment.CenterEnd)
            .padding(end = dimensionResource(id = DimenRes.settings_item_arrow_end))
            .size(dimensionResource(id = DimenRes.settings_item_arrow_size)),
            painter = loadPainter(DrawableIds.icon_into),
            contentDescription = null, tint = Color.Unspecified)
    }
}

/**
 * Uses the same layout as drawSettingsItem, but the trailing slot shows a circular preview picked
 * from type, and taps go through debouncedClickable.
 */
@Composable
fun drawTypedSettingsItem(iconId: Int, titleId: Int, type: HighlightStyle, onClickItem: () -> Unit) {
    Box (modifier = Modifier.fillMaxWidth().height(dimensionResource(id = DimenRes.settings_item_height))
            .debouncedClickable { onClickItem() },
        contentAlignment = Alignment.TopStart
    ) {
        Icon(modifier = Modifier.align(Alignment.CenterStart)
            .padding(start = dimensionResource(id = DimenRes.settings_item_icon_start))
            .size(dimensionResource(id = DimenRes.settings_item_icon_size)),
            painter = loadPainter(iconId),
            contentDescription = null, tint = Color.Unspecified)

        Text(modifier = Modifier.align(Alignment.CenterStart).padding(start = dimensionResource(id = DimenRes.settings_item_title_start)),
            style = AppTypography.settingsLabelTextStyle,
            text = stringResource(titleId)
        )

        // Only these four styles draw a preview. Any other HighlightStyle leaves the trailing slot
        // empty.
        when (type) {
            HighlightStyle.MOSAIC_BLUE, HighlightStyle.MOSAIC_GREY -> {
                val colorResId = type.colorResId
                // The mosaic styles show their picture; the colour styles below resolve their
                // colour resource themselves.
                Image(painter = loadPainter(colorResId), contentDescription = null, modifier = Modifier.align(Alignment.CenterEnd)
                    .padding(end = dimensionResource(id = DimenRes.settings_item_arrow_end))
                    .size(dimensionResource(id = DimenRes.settings_item_image_border_size))
                    .clip(CircleShape)
                    .border(dimensionResource(id = DimenRes.color_settings_item_high_light_area_border), Color(0xFFFFF78A), CircleShape))
            }
            // The colour styles fill a circle with the resolved colour and draw the same border as
            // the mosaic case. If colorResId is 0 or the lookup throws, bgColor is 0, and Color(0)
            // has zero alpha, so only the border ring shows.
            HighlightStyle.COLOR_BLUR, HighlightStyle.COLOR_GREY -> {
                val colorResId = type.colorResId
                // Falls back to 0 when the resource is missing or cannot be resolved
                val bgColor = try {
                    // The colour is read through f_2.a's resources rather than through a Compose
                    // resource helper. Passing a null theme to getColor resolves the colour
                    // without theme attributes.
                    if (colorResId != 0) f_2.a.resources.getColor(colorResId, null) else 0
                } catch (_: Throwable) { 0 }
                Spacer(modifier = Modifier.align(Alignment.CenterEnd)
                    .padding(end = dimensionResource(id = DimenRes.settings_item_arrow_end))
                    .size(dimensionResource(id = DimenRes.settings_item_image_border_size))
                    .clip(CircleShape)
                    .background(Color(bgColor), CircleShape)
                    .border(dimensionResource(id = DimenRes.color_settings_item_high_light_area_border), Color(0xFFFFF78A), CircleShape),
                )
            }
            else -> {}
        }
    }
}

/**
 * Draws a fixed-size tile with rounded corners and a silverAlt border. The tile is clipped to the
 * same rounded shape that the border uses.
 */
@Composable
fun drawStoreItem(iconId: Int, titleId: Int, onClickItem: () -> Unit) {
    Box (modifier = Modifier
        .size(dimensionResource(id = DimenRes.settings_store_width), dimensionResource(id = DimenRes.settings_store_height))
        .clip(RoundedCornerShape(dimensionResource(id = DimenRes.settings_store_round)))
        .border(dimensionResource(id = DimenRes.library_tab_border), AppColors.silverAlt, RoundedCornerShape(dimensionResource(id = DimenRes.settings_store_round)))
        .debouncedClickable { onClickItem() },
        contentAlignment = Alignment.Center
    ) {
        // The icon and label sit in a Row centred in the tile. The two images declared after the
        // Row are drawn over it in the top-start and bottom-end corners, because later Box
        // children draw on top of earlier ones.
        Row(modifier = Modifier.align(Alignment.Center), verticalAlignment = Alignment.CenterVertically) {
            Icon(modifier = Modifier
                .padding(end = dimensionResource(id = DimenRes.settings_store_icon_end))
                .size(dimensionResource(id = DimenRes.settings_item_icon_size)),
                painter = loadPainter(iconId),
                contentDescription = null, tint = Color.Unspecified)

            val labelText = stringResource(titleId)
            val labelTextSizeRes = DimenRes.settings_store_label_text_size
            // Falls back to 0 when the resource is missing or cannot be resolved
            val labelTextSize = try {
                if (labelTextSizeRes != 0) f_2.a.resources.getDimensionPixelSize(labelTextSizeRes) else 0
            } catch (_: Throwable) { 0 }

            Text(text = labelText, style = TextStyle(
                color = AppColors.silverAlt, fontSize = AdCallbacks.toSp(labelTextSize),
                fontWeight = FontWeight.Bold, fontFamily = AppTypography.rubikFontFamily)
            )
        }

        Image(modifier = Modifier.align(Alignment.TopStart)
            .padding(start = dimensionResource(id = DimenRes.settings_store_icon_size_margin))
            .size(dimensionResource(id = DimenRes.settings_store_top_icon_size)),
            painter = loadPainter(DrawableIds.icon_tab_butterfly_top),
            contentDescription = null
        )
        Image(modifier = Modifier.align(Alignment.BottomEnd)
            .padding(end = dimensionResource(id = DimenRes.settings_store_icon_size_margin))
            .size(dimensionResource(id = DimenRes.settings_store_bottom_icon_size)),
            painter = loadPainter(DrawableIds.icon_tab_butterfly_bottom),
            contentDescription = null
        )
    }
}

/**
 * Shows a row with a switch, where a tap anywhere on the row toggles the value.
 */
@Composable
fun drawSwitchItem(iconId: Int, titleId: Int, checked: Boolean, onClickItem: (Boolean) -> Unit) {
    // The local state is seeded from checked when the item enters composition and is remembered
    // across recompositions. A tap flips it before onClickItem is called, so a row showing false
    // reports true and then displays true.
    var isChecked by remember { mutableStateOf(checked) }
    Box (modifier = Modifier.fillMaxWidth().height(dimensionResource(id = DimenRes.settings_item_height))
            .debouncedClickable { isChecked = !isChecked; onClickItem(isChecked) },
        contentAlignment = Alignment.TopStart
    ) {
        Icon(modifier = Modifier.align(Alignment.CenterStart)
            .padding(start = dimensionResource(id = DimenRes.settings_item_icon_start))
            .size(dimensionResource(id = DimenRes.settings_item_icon_size)),
            painter = loadPainter(iconId),
            contentDescription = null, tint = Color.Unspecified)

        Text(modifier = Modifier.align(Alignment.CenterStart).padding(start = dimensionResource(id = DimenRes.settings_item_title_start)),
            style = AppTypography.settingsLabelTextStyle,
            text = stringResource(titleId)
        )

        // The switch is driven by the local isChecked, so it reflects taps immediately without
        // waiting for the caller to pass a new checked value.
        AppSwitch(isChecked,
            Modifier.align(Alignment.CenterEnd).padding(end = dimensionResource(id = DimenRes.settings_item_arrow_end)),
            0.dp,
            dimensionResource(id = DimenRes.settings_item_switch_width),
            dimensionResource(id = DimenRes.settings_item_switch_height),
            Color(0xFFFFFFFF),
            Color(0xFFFFFFFF),
            Color(0xFFFFF78A),
            Color(0xFF999999),
            dimensionResource(id = DimenRes.settings_item_switch_stroke_width),
            null,
            null,
            null
        )
    }
}
