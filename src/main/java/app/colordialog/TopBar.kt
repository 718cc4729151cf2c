/*
 * Draws a white top bar with a back icon at the start, a settings icon at the end, and a centred
 * row holding a progress bar, a tips button and a store button. Taps are only forwarded to the
 * caller's callbacks. The one piece of local state is a remembered offset that is added to the
 * tips button's centre before that centre is reported through tipsCenter. ProgressBar fills a
 * track by the fraction progress and shows a completion icon once threshold is reached. TipsButton
 * turns the tips count into a short badge label.
 */
package app.colordialog

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.colordetail2.AnimatedTipsState
import app.colordetail2.ImageBox
import app.colordetail2.loadPainter
import app.gesture.clickableWithDelay
import app.gesture.fixStatusBarPadding
import app.gesture.pressScaleClickable
import app.res2.R
import app.util.AdCallbacks
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.text.PlatformTextStyle
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppColors

@Composable
fun TopBar(progress: Float,
          giftEnabled: Boolean,
          tips: Int,
          threshold: Float,
          animatedState: AnimatedTipsState,
          tipsCenter: (Offset) -> Unit,
          onClickBack: () -> Unit,
          onClickStore: () -> Unit,
          onClickTips: () -> Unit,
          onClickSetting: () -> Unit,
          modifier: Modifier = Modifier) {
    // Offset added to the tips button centre before it is passed to tipsCenter; it starts at
    // Offset.Zero, and remember keeps the same state object across recompositions.
    val boxOffset = remember { mutableStateOf(Offset.Zero) }
    // The shadow is applied before the background so the elevation draws around the white
    // rectangle rather than being covered by it; each child below sets its own alignment inside
    // the Box.
    Box(
        modifier
            .shadow(dimensionResource(DimenRes.color_top_bar_elevation))
            .background(AppColors.white, RectangleShape)
            .fillMaxWidth()
            .fixStatusBarPadding()
            .height(dimensionResource(DimenRes.top_bar_height)), contentAlignment = Alignment.TopStart
    ) {
        // Color.Unspecified tells Icon to apply no tint, so the back drawable keeps its own
        // colours.
        Icon(
            loadPainter(DrawableIds.icon_color_back),
            null,
            Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(DimenRes.color_icon_margin))
                .size(dimensionResource(DimenRes.color_icon_button_size))
                .pressScaleClickable {
                    onClickBack()
                },
            tint = Color.Unspecified
        )

        // The row is centred in the whole bar, so its position does not depend on the widths of
        // the two side icons.
        Row(Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            ProgressBar(progress, giftEnabled, threshold)

            Spacer(Modifier.width(dimensionResource(DimenRes.color_button_margin)))

            // onGloballyPositioned runs after layout, so the reported point follows the button
            // whenever it moves; bounds from (100,40) to (140,80) in the root give a centre of
            // (120,60), plus boxOffset.
            TipsButton(tips, Modifier
                .onGloballyPositioned {
                    tipsCenter(boxOffset.value + transDialogColorRewardOffset(it))
                }, { onClickTips() })

            Spacer(Modifier.width(dimensionResource(DimenRes.color_button_margin)))

            StoreButton(onClickStore = { onClickStore() })
        }

        // Mirrors the back icon at the end edge, with the same size, margin and press-scale click
        // handling.
        Icon(
            loadPainter(DrawableIds.icon_color_setting),
            null,
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = dimensionResource(DimenRes.color_icon_margin))
                .size(dimensionResource(DimenRes.color_icon_button_size))
                .pressScaleClickable {
                    onClickSetting()
                },
            tint = Color.Unspecified
        )
    }
}

@Composable
fun ProgressBar(progress: Float,
                giftEnabled: Boolean, threshold: Float, modifier: Modifier = Modifier) {
    // The background image sets the fixed outer size; the gift icon and the track are laid out
    // left to right inside it after a leading margin.
    ImageBox(
        DrawableIds.img_progerss_bg,
        modifier = modifier.size(
            width = dimensionResource(DimenRes.color_progress_bg_width),
            height = dimensionResource(
                DimenRes.color_progress_bg_height
            ),
        ),
        content = {
            Row(
                Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(dimensionResource(DimenRes.color_progress_margin)))
                // Only the gift artwork changes with giftEnabled; the icon has no click handling
                // here.
                Image(
                    loadPainter(if (giftEnabled) DrawableIds.icon_gift_enable else DrawableIds.icon_gift_disable),
                    null,
                    Modifier.size(
                        dimensionResource(
                            DimenRes.color_icon_size
                        )
                    )
                )

                // clip comes before background so the translucent dark track is drawn with
                // ExtraSmall rounded corners; the padding insets the fill from the track edges.
                Box(
                    Modifier
                        .width(dimensionResource(R.dimen.color_progress_width))
                        .height(dimensionResource(R.dimen.color_progress_height))
                        .clip(ShapeDefaults.ExtraSmall)
                        .background(Color(0x40000000), RectangleShape)
                        .padding(
                            horizontal = dimensionResource(DimenRes.color_progress_padding),
                            vertical = dimensionResource(DimenRes.color_progress_padding),
                        ),
                ) {
                    // fillMaxWidth(progress) takes progress as a fraction of the padded track
                    // width, so 0.5 fills half and 1.0 fills all of it; Crop keeps the image
                    // aspect and cuts off any overflow.
                    ImageBox(
                        DrawableIds.icon_progress,
                        Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(progress),
                        contentScale = ContentScale.Crop,
                    ) {
                        // The completion icon sits at the right end of the fill. With threshold
                        // 1.0, progress 1.0 shows it and progress 0.99 does not.
                        if (progress >= threshold) {
                            Image(
                                loadPainter(DrawableIds.icon_progress_complete),
                                null,
                                Modifier
                                    .size(dimensionResource(DimenRes.color_icon_size))
                                    .align(
                                        Alignment.CenterEnd,
                                    ),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    }
                }
            }
        },
    )
}

/**
 * A circular background image carries the click handler, and the store icon is drawn centred on
 * top of it.
 */
@Composable
fun StoreButton(modifier: Modifier = Modifier, onClickStore: () -> Unit) {
    Box(
        modifier
            .size(dimensionResource(DimenRes.color_icon_button_size)),
        contentAlignment = Alignment.Center
    ) {
        // Clicks go through clickableWithDelay on the background image, clipped to a circle,
        // rather than on the outer Box.
        Image(
            loadPainter(DrawableIds.img_tips_bg),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .clickableWithDelay {
                    onClickStore()
                })

        Image(
            loadPainter(DrawableIds.icon_color_store),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = modifier
                .size(dimensionResource(DimenRes.color_icon_size))
        )
    }
}

/**
 * Same layered button as the store button, with a count badge at the bottom-end corner; the
 * caller's modifier sizes the outer Box, and TopBar uses it to learn the button's position.
 */
@Composable
fun TipsButton(tips: Int, modifier: Modifier, onClickTips: () -> Unit) {
    Box(
        modifier
            .size(dimensionResource(DimenRes.color_icon_button_size)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            loadPainter(DrawableIds.img_tips_bg),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .clickableWithDelay {
                    onClickTips()
                })

        Image(
            loadPainter(DrawableIds.icon_tips),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .size(dimensionResource(DimenRes.color_icon_size))
        )

        // A small red circle in the bottom-end corner holds the badge label.
        Box(
            Modifier
                .align(Alignment.BottomEnd)
                .size(dimensionResource(DimenRes.color_tips_num_size))
                .background(Color(0xFFF06055), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            val n = remember(tips) {
                tips.takeIf { it > 0 }?.takeIf { it != Int.MAX_VALUE }
                    ?.let { it.takeIf { it <= 99 }?.toString() ?: "99+" }
                    ?: tips.takeIf { it != Int.MAX_VALUE }?.let { "AD" } ?: "\u221E"
            }
            // Animates between old and new labels when n changes, for example from "9" to "10";
            // the empty label only names the animation for tooling.
            AnimatedContent(
                targetState = n,
                label = ""
            ) {
                // The font size comes from a dimension resource converted by AdCallbacks.toSp.
                // Turning off includeFontPadding drops the platform's extra font padding so the
                // text centres vertically in the small circle.
                Text(
                    it, style = TextStyle(
                            fontSize = AdCallbacks.toSp(dimensionResource(R.dimen.color_tips_text_size)),
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                    ),
                    textAlign = TextAlign.Center,
                    color = AppColors.white
                )
            }
        }
    }
}

/** Centre of the tips button in root coordinates: where the earned-hints badge flies to. */
fun transDialogColorRewardOffset(coordinates: LayoutCoordinates): Offset = coordinates.boundsInRoot().center
