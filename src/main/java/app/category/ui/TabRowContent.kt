/*
 * Draws one clickable tab per title and keeps it in step with a pager: the tab whose position
 * equals the pager's current page is selected, which gives it a visible border, the selected text
 * style and two butterfly icons. Tapping a tab launches a coroutine in the given scope that moves
 * the pager to that tab's page. The boxes are emitted straight into the caller's layout, so the
 * parent decides how they are arranged.
 */
package app.category.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import app.colordetail2.loadPainter
import components.TabLabel
import app.gesture.clickableByType
import app.gesture.ClickType
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppColors
import app.theme.AppTypography

/**
 * 标签内容（循环绘制每个标签及其内容）。
 */
@Composable
fun TabRowContent(
    tabs: List<String>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope
) {
    // 循环绘制每个标签及其内容。
    tabs.forEachIndexed { index, tab ->
        val currentPage = pagerState.currentPage
        // Selection comes from the pager itself, so swiping also moves the highlight; reading
        // currentPage here makes this recompose when the page changes.
        val isSelected = index == currentPage

        // Padding and a fixed height frame each tab, and the click is wired through
        // clickableByType with ClickType.NoRipple.
        val tabBoxModifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = DimenRes.library_tab_padding_horizontal),
                    vertical = dimensionResource(id = DimenRes.library_tab_padding_vertical)
                )
                .height(dimensionResource(id = DimenRes.library_tab_height))
                .clickableByType(ClickType.NoRipple) {
            coroutineScope.launch {
                // currentPage is read again at tap time, not taken from composition. Neighbouring
                // pages (e.g. 2 to 3) animate; farther jumps such as 0 to 4 snap with
                // scrollToPage, so no pages in between are animated through.
                val shouldAnimate = abs(pagerState.currentPage - index) <= 1
                if (shouldAnimate) {
                    pagerState.animateScrollToPage(index)
                } else {
                    pagerState.scrollToPage(index)
                }
            }
        }

        // The label is pinned to the bottom center and the icons to the corners, so the box size
        // comes from its padding, height and label.
        Box(modifier = tabBoxModifier, contentAlignment = Alignment.Center) {
            // 绘制文字标签。
            TabLabel(
                text = tab,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .clip(RoundedCornerShape(dimensionResource(id = DimenRes.library_tab_round)))
                    .background(AppColors.softShadow)
                    .border(
                        dimensionResource(id = DimenRes.library_tab_border),
                        if (isSelected) AppColors.silverAlt else AppColors.transparent,
                        RoundedCornerShape(dimensionResource(id = DimenRes.library_tab_round))
                    )
                    .padding(
                        horizontal = dimensionResource(id = DimenRes.library_tab_text_padding_horizontal),
                        vertical = dimensionResource(id = DimenRes.library_tab_text_padding_vertical)
                    ),
                selected = isSelected,
                textStyle = AppTypography.libraryTabTextStyle,
                selectedTextStyle = AppTypography.libraryTabMediumTextStyle,
                maxLines = 1
            )

            // Only the selected tab adds the icons: one at the top-start corner lifted by the
            // offset dimension, one at the bottom-end corner with no offset.
            if (isSelected) {
                // 绘制选中时的顶部和底部图标。
                Image(
                    painter = loadPainter(DrawableIds.icon_tab_butterfly_top),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(id = DimenRes.library_tab_top_icon_size))
                        .align(Alignment.TopStart)
                        .offset(y = -dimensionResource(id = DimenRes.library_tab_top_icon_offset))
                )

                Image(
                    painter = loadPainter(DrawableIds.icon_tab_butterfly_bottom),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(id = DimenRes.library_tab_bottom_icon_size))
                        .align(Alignment.BottomEnd)
                )
            }
        }
    }
}
