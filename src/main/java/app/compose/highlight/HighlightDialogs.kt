/*
 * Bottom-sheet picker for highlight styles. showConfirmDialog shows a DialogSurface only while the
 * caller's showDialog flag is true, and keeps its own copy of the chosen style. typeSelectorRow
 * draws four round items, two from images and two filled with a solid color, and puts a peach ring
 * on the one that matches the current selection. A tap updates the dialog's copy and hands the
 * style to onConfirmClick at once, with no separate confirm step. Dismissing the surface only
 * clears showDialog.
 */
@file:JvmName("HighlightDialogs")

package app.compose.highlight

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import app.color.data.HighlightStyle
import androidx.compose.foundation.Image
import androidx.compose.runtime.LaunchedEffect
import app.colordetail2.ContentPosition
import app.colordetail2.DialogSurface
import app.colordetail2.DialogWindowProperties
import app.colordetail2.loadPainter
import app.gesture.clickableWithDelay
import app.res2.DimenRes
import app.resource.ResourceUtils
import app.theme.AppColors

// Bottom dialog hosting the highlight style selector
@Composable
fun showConfirmDialog(
    selectedType: HighlightStyle,
    showDialog: MutableState<Boolean>,
    onConfirmClick: (HighlightStyle) -> Unit,
) {
    // Everything below, the remembered state included, lives only while showDialog is true. When
    // it turns false those values leave composition, so reopening starts again from selectedType
    // with the surface hidden for one frame.
    if (showDialog.value) {
        // Kept apart from showDialog: showDialog decides whether the dialog exists at all, while
        // this flag drives both the surface's visible parameter and whether the row is composed.
        var showTypeSelectorDialog = remember { mutableStateOf(false) }
        // Local copy of the choice, so the ring moves on tap even if the caller never passes a new
        // selectedType. remember has no key, so changes to selectedType made while the dialog is
        // open are ignored.
        var selectedTypeState = remember { mutableStateOf(selectedType) }
        // Shown after the first frame so the surface slides in.
        LaunchedEffect(Unit) { showTypeSelectorDialog.value = true }
        // Only the two top corners are rounded, because the two bottom radii default to zero,
        // which suits ContentPosition.BOTTOM. Dismissal writes only showDialog, and that removes
        // this whole block on the next composition.
        DialogSurface(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppColors.lavenderAlt,
                    shape = RoundedCornerShape(
                        dimensionResource(id = DimenRes.continue_dialog_round),
                        dimensionResource(id = DimenRes.continue_dialog_round)
                    ),
                ),
            visible = showTypeSelectorDialog.value,
            properties = DialogWindowProperties(ContentPosition.BOTTOM),
            onDismiss = {
                showDialog.value = false
            }
        ) {
            // Same flag as visible, so the row is not composed on the first frame, before the
            // LaunchedEffect has run.
            if (showTypeSelectorDialog.value) {
                // Each tap writes the local state first, so the ring updates, then forwards the
                // style. The dialog stays open afterwards, and tapping the item that is already
                // selected calls onConfirmClick again.
                typeSelectorRow(
                    selected = selectedTypeState.value,
                    onSelect = {
                        selectedTypeState.value = it
                        onConfirmClick.invoke(it)
                    })
            }
        }
    }
}

/**
 * Stateless: the ring comes only from selected and every tap goes to onSelect, so the caller owns
 * the state. The order is fixed as MOSAIC_BLUE, MOSAIC_GREY, COLOR_BLUR, COLOR_GREY, with three
 * equal gaps between them.
 */
@Composable
fun typeSelectorRow(
    selected: HighlightStyle,
    onSelect: (HighlightStyle) -> Unit,
) {
    // Items are centered vertically and packed from the start, so fillMaxWidth leaves any spare
    // width empty at the end.
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // mosaic blue
        Image(
            painter = loadPainter(HighlightStyle.MOSAIC_BLUE.colorResId),
            contentDescription = null,
            modifier = (
                Modifier
                    .size(dimensionResource(id = DimenRes.highlight_dialog_item_img_size))
                    .clip(CircleShape)
                    .border(
                        dimensionResource(id = DimenRes.highlight_dialog_item_img_border),
                        if (selected == HighlightStyle.MOSAIC_BLUE) AppColors.peach else AppColors.transparent,
                        CircleShape
                    )
            ).clickableWithDelay { onSelect(HighlightStyle.MOSAIC_BLUE) }
        )
        // colorResId is read two ways. The mosaic items pass it to loadPainter as an image, while
        // the color items below resolve it as a color.
        Spacer(modifier = Modifier.Companion.width(dimensionResource(id = DimenRes.highlight_dialog_item_margin)))
        // mosaic grey
        Image(
            painter = loadPainter(HighlightStyle.MOSAIC_GREY.colorResId),
            contentDescription = null,
            modifier = (
                Modifier
                    .size(dimensionResource(id = DimenRes.highlight_dialog_item_img_size))
                    .clip(CircleShape)
                    .border(
                        dimensionResource(id = DimenRes.highlight_dialog_item_img_border),
                        if (selected == HighlightStyle.MOSAIC_GREY) AppColors.peach else AppColors.transparent,
                        CircleShape
                    )
            ).clickableWithDelay { onSelect(HighlightStyle.MOSAIC_GREY) }
        )
        // The two color items are Spacers sized like the image items. Clip comes before background
        // so the square fill is cut to the circle, and the border is drawn over it.
        Spacer(modifier = Modifier.Companion.width(dimensionResource(id = DimenRes.highlight_dialog_item_margin)))
        // color blur
        Spacer(
            modifier = (
                Modifier
                    .size(dimensionResource(id = DimenRes.highlight_dialog_item_img_size))
                    .clip(CircleShape)
                    .background(
                        color = Color(ResourceUtils.getColorSafe(HighlightStyle.COLOR_BLUR.colorResId)),
                        shape = RectangleShape
                    )
                    .border(
                        dimensionResource(id = DimenRes.highlight_dialog_item_img_border),
                        if (selected == HighlightStyle.COLOR_BLUR) AppColors.peach else AppColors.transparent,
                        CircleShape
                    )
            ).clickableWithDelay { onSelect(HighlightStyle.COLOR_BLUR) }
        )
        // The color items turn colorResId into an int through ResourceUtils.getColorSafe and wrap
        // it with Color(Int) before filling the clipped square.
        Spacer(modifier = Modifier.Companion.width(dimensionResource(id = DimenRes.highlight_dialog_item_margin)))
        // color grey
        Spacer(
            modifier = (
                Modifier
                    .size(dimensionResource(id = DimenRes.highlight_dialog_item_img_size))
                    .clip(CircleShape)
                    .background(
                        color = Color(ResourceUtils.getColorSafe(HighlightStyle.COLOR_GREY.colorResId)),
                        shape = RectangleShape
                    )
                    .border(
                        dimensionResource(id = DimenRes.highlight_dialog_item_img_border),
                        if (selected == HighlightStyle.COLOR_GREY) AppColors.peach else AppColors.transparent,
                        CircleShape
                    )
            ).clickableWithDelay { onSelect(HighlightStyle.COLOR_GREY) }
        )
    }
}
