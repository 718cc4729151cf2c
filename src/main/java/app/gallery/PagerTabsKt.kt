/*
 * Draws a row of tabs bound to a pager, one per title, with a count badge at the row's end. A tab
 * is selected when its index equals pagerState.currentPage. A selected tab gets a visible border
 * and two decorative images. A click on any tab runs PagerAction in a coroutine scope owned by
 * this composable. The badge reads uiState for the current page, hides itself at zero and caps
 * large counts as "999+".
 */
package app.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util.AdCallbacks
import app.category.ui.PagerAction
import app.colordetail2.LibraryTab
import app.colordetail2.loadPainter
import app.gesture.ClickType
import app.gesture.clickableByType
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppColors
import app.theme.AppTypography
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import kotlinx.coroutines.CoroutineScope

/**
 * Titles are matched to pages by position, so the title at index i is the tab for page i. The
 * caller's modifier gains start and end padding, none at top or bottom.
 */
@Composable
public fun PagerTabs(
    pagerState: PagerState,
    titles: List<String>,
    uiState: ContainerLayout,
    modifier: Modifier
) {
    // This scope is tied to this composable's place in composition, so a page change started by a
    // click is cancelled if PagerTabs leaves composition.
    val parentScope: CoroutineScope =
        rememberCoroutineScope()
    // The TabRow and the count badge are stacked children of this Box, with the row aligned to the
    // start and the badge to the end.
    Box(
        modifier = modifier.padding(
            dimensionResource(DimenRes.library_tab_padding_horizontal),
            0.dp,
            dimensionResource(DimenRes.my_gallery_tab_end),
            0.dp
        ), contentAlignment = Alignment.TopStart
    ) {
        // The selected tab comes from pagerState.currentPage, the same value each tab compares
        // against below.
        TabRow(
            pagerState.currentPage,
            modifier = Modifier.align(Alignment.CenterStart),
            containerColor = AppColors.transparent,
            indicator = EmptyStateLambda.LIST_ITEMS,
            divider = GalleryItemActionLambda.CONTENT
        ) {
            // Selection is decided by index rather than text, so two equal titles still give two
            // tabs and at most one of them is selected.
            titles.forEachIndexed { index, text ->
                val selected: Boolean = pagerState.currentPage == index
                // A click passes this tab's index to PagerAction (kind 0: animate to an adjacent
                // page, jump to a farther one) in the composition scope.
                val contentModifier = Modifier
                    .padding(
                        dimensionResource(DimenRes.library_tab_padding_horizontal),
                        dimensionResource(DimenRes.library_tab_padding_vertical)
                    )
                    .height(dimensionResource(DimenRes.library_tab_height))
                    .clickableByType(
                        ClickType.NoRipple,
                        0.0f,
                        { PagerAction(parentScope, pagerState, index, 0).invoke() }
                    )

                Box(
                    modifier = contentModifier,
                    contentAlignment = Alignment.Center
                ) {

                    // clip comes before background, so the RectangleShape fill is cut to the
                    // rounded corners. An unselected tab still draws the same border in
                    // transparent, so only its color changes on selection.
                    val tabModifiers = Modifier
                        .align(Alignment.BottomCenter)
                        .clip(RoundedCornerShape(dimensionResource(DimenRes.library_tab_round)))
                        .background(AppColors.softShadow, RectangleShape)
                        .border(
                            dimensionResource(DimenRes.library_tab_border),
                            if (selected) AppColors.silverAlt else AppColors.transparent,
                            RoundedCornerShape(dimensionResource(DimenRes.library_tab_round))
                        )

                    // Padding is chained after clip, background and border, so it spaces the text
                    // inside the rounded, bordered area rather than outside it. LibraryTab gets
                    // the selected flag along with both the regular and the medium text style.
                    LibraryTab(
                        text,
                        tabModifiers.padding(
                            horizontal = dimensionResource(DimenRes.library_tab_text_padding_horizontal),
                            vertical = dimensionResource(DimenRes.library_tab_text_padding_vertical),
                        ),
                        selected,
                        false,
                        textStyle = AppTypography.libraryTabTextStyle,
                        boldTextStyle = AppTypography.libraryTabMediumTextStyle,
                        maxLines = 1
                    )

                    // Only the selected tab gets these images, and their null contentDescription
                    // makes accessibility services skip them. The top image is moved up by
                    // library_tab_top_icon_offset, so it can reach above the tab's box.
                    if (selected) {
                        val resourceId = DrawableIds.icon_tab_butterfly_top
                        Image(
                            modifier = Modifier
                                .size(dimensionResource(DimenRes.library_tab_top_icon_size))
                                .align(Alignment.TopStart)
                                .offset(
                                    x = 0.dp,
                                    y = -dimensionResource(DimenRes.library_tab_top_icon_offset)
                                ),
                            painter = loadPainter(resourceId),
                            contentDescription = null
                        )

                        Image(
                            modifier = Modifier
                                .size(dimensionResource(DimenRes.library_tab_bottom_icon_size))
                                .align(Alignment.BottomEnd),
                            painter = loadPainter(DrawableIds.icon_tab_butterfly_bottom),
                            contentDescription = null
                        )
                    }
                }
            }
        }
        // Page 0 uses firstPageCount and every other page uses secondPageCount, so with
        // currentPage 2, for example, secondPageCount is still shown.
        val count = if (pagerState.currentPage == 0) {
            uiState.firstPageCount
        } else uiState.secondPageCount
        if (count != 0) {
            // Keyed on count, so the string is rebuilt only when the count changes: 999 shows as
            // "999", and 1000 or more shows as "999+".
            val countString = remember(count) {
                if (count > 999) {
                    "999+"
                } else {
                    count.toString()
                }
            }
            // Text size in pixels from the app context; 0 when it cannot be read
            val totalTextSizeId = DimenRes.my_gallery_tab_total_text_size
            val totalTextSizePx = if (totalTextSizeId != 0) {
                try {
                    f_2.appContext.resources.getDimensionPixelSize(totalTextSizeId)
                } catch (e: Throwable) {
                    0
                }
            } else {
                0
            }
            // The badge width is fixed, and the 999+ cap keeps positive counts to at most four
            // characters inside it.
            Text(
                text = countString,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(dimensionResource(DimenRes.my_gallery_tab_total_width))
                    .border(
                        dimensionResource(DimenRes.my_gallery_tab_total_border_width),
                        AppColors.silverAlt,
                        RoundedCornerShape(dimensionResource(DimenRes.my_gallery_tab_total_border_round))
                    ),
                style = TextStyle(
                    color = AppColors.silverAlt,
                    fontSize = AdCallbacks.toSp(totalTextSizePx),
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.dinFontFamily
                ),
                textAlign = TextAlign.Center,
                maxLines = 1
            )

        }
    }
}
