/*
 * Wraps RemoveWatermarkContent in a fixed-size background image so its text, icons and button are
 * aligned over that picture.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import app.colordetail.ResultClickHandler
import app.colordetail2.ImageBox
import app.res2.DimenRes
import app.res2.DrawableIds

@Composable
fun RemoveWatermarkImageContent(
    showDialog: MutableState<Boolean>,
    onWatchClick: ResultClickHandler,
    closeFlag: MutableState<Boolean>
) {
    // Width and height both come from resources, so this size bounds every aligned child.
    ImageBox(
        res = DrawableIds.img_dialog_remove_watermark_bg,
        modifier = Modifier
            .size(
                width = dimensionResource(DimenRes.remove_watermark_dialog_img_width),
                height = dimensionResource(DimenRes.remove_watermark_dialog_img_height)
            )
    ) {
        // The call compiles only because this lambda supplies the BoxScope receiver; all three
        // arguments pass through unchanged.
        RemoveWatermarkContent(showDialog, onWatchClick, closeFlag)
    }
}
