/*
 * Draws the centered placeholder shown when a gallery list has no items: an illustration, a tip
 * whose wording depends on whether the in-progress or finished list is empty, and a button that
 * opens the Library tab. Every size and padding comes from a dimension resource, so layout tweaks
 * belong in those resources.
 */
package app.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.theme.AppTypography
import app.colordetail2.loadPainter
import app.colordetail2.filledButton

@Composable
fun EmptyGallery(inProgress: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val imageRes = DrawableIds.img_my_gallery_empty
        val imagePainter = loadPainter(imageRes)
        val imageModifier = Modifier.size(dimensionResource(DimenRes.my_gallery_empty_image_size))
        // A null contentDescription makes accessibility services treat the image as decorative.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = imageModifier,
        )

        // true selects the in-progress tip and false the finished tip; EmptyStateLambda supplies
        // each value through its own constant.
        val tipsText = if (inProgress) {
            stringResource(StringIds.my_gallery_in_progress_empty_tips)
        } else {
            stringResource(StringIds.my_gallery_finished_empty_tips)
        }

        val tipsModifier = Modifier.padding(top = dimensionResource(DimenRes.my_gallery_empty_tips_top))

        Text(
            text = tipsText,
            modifier = tipsModifier,
            textAlign = TextAlign.Center,
            style = AppTypography.whiteBodyTextStyle,
        )

        // This is a string resource id, not resolved text; filledButton receives the id unchanged.
        val buttonText = StringIds.start_now
        val buttonModifier = Modifier
            .padding(top = dimensionResource(DimenRes.my_gallery_empty_button_top))
            .size(
                width = dimensionResource(DimenRes.my_gallery_empty_button_width),
                height = dimensionResource(DimenRes.my_gallery_empty_button_height),
            )

        // The click handler is a shared object constant, so recomposition never builds a new
        // lambda; 0L and false are passed through to filledButton as they stand.
        filledButton(
            buttonText,
            LibraryClickLambda.LIBRARY_CLICK,
            buttonModifier,
            0L,
            false,
        )
    }
}
