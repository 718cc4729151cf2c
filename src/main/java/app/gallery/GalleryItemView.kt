/*
 * Draws one gallery card: a clickable, rounded, shadowed box holding the item's picture, with a
 * corner badge that shows either a completion icon or the percent painted. The item's size field
 * picks the card's aspect ratio, and its colour attribute picks which badge appears, if any. A tap
 * reports the same item and colour source the card was drawn from back through onClickItem,
 * leaving the response to the caller.
 */
package app.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.MyGalleryData
import app.gesture.ClickType
import app.gesture.clickableByType
import app.theme.AppColors
import app.theme.AppTypography
import app.util.AdCallbacks
import app.res2.DimenRes
import app.res2.DrawableIds
import app.colordetail2.ColorDetailImage
import app.colordetail2.loadPainter
import java.util.Locale

object GalleryItemView {
    /**
     * The card reads everything it shows from myGalleryData and colorSource on each composition,
     * so passing new data redraws it directly.
     */
    @Composable
    fun GalleryItem(
        myGalleryData: MyGalleryData,
        colorSource: ColorSourceData,
        modifier: Modifier,
        onClickItem: (MyGalleryData, ColorSourceData) -> Unit,
    ) {
        // Modifier order matters here: the click handler comes first so the padded margin is part
        // of the tap target, padding precedes the shadow so the shadow sits inside the margin, and
        // clip runs before background so the white fill takes the rounded corners. A
        // wallpaper-sized item gets ratio 0.5625, so a 360-pixel-wide card is 640 pixels tall;
        // every other size is square.
        Box(
            modifier = Modifier
                .clickableByType(
                    clickType = ClickType.Scale,
                    pressedScale = 0.9f,
                    onClick = { onClickItem(myGalleryData, colorSource) },
                )
                .padding(
                    start = dimensionResource(DimenRes.paint_item_margin_horizontal),
                    end = dimensionResource(DimenRes.paint_item_margin_horizontal),
                    bottom = dimensionResource(DimenRes.paint_item_margin_vertical),
                )
                .shadow(
                    elevation = dimensionResource(DimenRes.paint_item_elevation),
                    shape = RoundedCornerShape(
                        dimensionResource(DimenRes.paint_item_round)
                    ),
                )
                .fillMaxWidth()
                .aspectRatio(if (myGalleryData.colorBean.size == "wallpaper") 0.5625f else 1.0f)
                .clip(
                    RoundedCornerShape(
                        dimensionResource(DimenRes.paint_item_round)
                    )
                )
                .background(
                    color = AppColors.whiteAlt,
                    shape = RectangleShape,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The image is clipped again with the same corner radius, so it matches the rounded
            // box.
            // ColorDetailImage shows the saved coloured picture when there is progress.
            ColorDetailImage(
                detail = myGalleryData,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(
                        RoundedCornerShape(
                            dimensionResource(DimenRes.paint_item_round)
                        )
                    ),
                data = colorSource,
            )

            // Completion takes precedence: a finished item shows only the complete icon, whatever
            // its progress value is.
            if (myGalleryData.colorAttribute.finished) {
                Image(
                    painter = loadPainter(DrawableIds.icon_progress_complete),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.BottomEnd).size(
                        width = dimensionResource(DimenRes.paint_item_finished_width),
                        height = dimensionResource(DimenRes.paint_item_finished_height),
                    ),
                    contentScale = ContentScale.FillBounds,
                )
            } else if (myGalleryData.colorAttribute.progress > 0) {
                // The percent badge appears only for unfinished items with progress above zero, so
                // an item at 0 shows no badge at all.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .width(
                            dimensionResource(DimenRes.paint_item_progress_width)
                        )
                        .height(
                            dimensionResource(DimenRes.paint_item_progress_height)
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // FillBounds stretches the badge image to the exact width and height from the
                    // dimension resources, and the percent text is centred on top of it.
                    Image(
                        painter = loadPainter(DrawableIds.icon_progress),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds,
                    )
                    // The doubled percent sign is a literal in the format, so progress 45 renders
                    // as 45%; digits follow the device's default locale.
                    Text(
                        text = String.format(Locale.getDefault(), "%d%%", myGalleryData.colorAttribute.progress),
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyle(
                            color = AppColors.white,
                            fontSize = AdCallbacks.toSp(
                                dimensionResource(DimenRes.paint_item_progress_text_size)
                            ),
                            fontFamily = AppTypography.rubikFontFamily,
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                }
            }
        }
    }
}
