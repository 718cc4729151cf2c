package app.gallery

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ads.AdCallbacks
import app.category.ui.PagerAction
import app.colordetail2.LibraryTab
import app.colordetail2.ResourcePainters
import app.gesture.ClickModifiers
import app.gesture.ClickType
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppColors
import app.theme.AppTypography
import app.rating.RatingScope
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import kotlinx.coroutines.CoroutineScope

@Composable
public fun PagerTabs(
    pagerState: PagerState,
    titles: List<String>,
    uiState: ContainerLayout,
    modifier: Modifier
) {
    // Tied to this composition and cancelled when PagerTabs leaves it, which also stops any scroll
    // it started.
    val parentScope: CoroutineScope =
        rememberCoroutineScope()
    Box(
        modifier = PaddingKt.j(
            modifier,
            dimensionResource(DimenRes.library_tab_padding_horizontal),
            0.0f,
            dimensionResource(DimenRes.my_gallery_tab_end),
            0.0f
        ), contentAlignment = Alignment.a
    ) {
        // The selected tab comes from pagerState.j(), the same value each tab compares against
        // below.
        TabRow(
            pagerState.j(),
            modifier = BoxScopeInstance.a(Modifier, Alignment.d),
            containerColor = AppColors.transparent,
            indicator = PagerTabsSlots.indicator,
            divider = PagerTabsSlots.divider
        ) {
            // Draws one tab per title; an empty list draws no tabs, but the count badge still
            // shows.
            titles.forEachIndexed { index, text ->
                val selected: Boolean = pagerState.j() == index
                // A click passes this tab's index to PagerAction, using the composition scope cast
                // to RatingScope.
                val contentModifier = ClickModifiers.clickableByType(
                    SizeKt.d(
                        PaddingKt.g(
                            Modifier,
                            dimensionResource(DimenRes.library_tab_padding_horizontal),
                            dimensionResource(DimenRes.library_tab_padding_vertical)
                        ),
                        dimensionResource(DimenRes.library_tab_height)
                    ),
                    ClickType.NoRipple,
                    0.0f,
                    PagerAction(index, pagerState, parentScope as RatingScope)
                )

                Box(
                    modifier = contentModifier,
                    contentAlignment = Alignment.e
                ) {

                    // The border is drawn in both states with the same width, and unselected tabs
                    // use a transparent colour. This keeps tab size fixed when the selection
                    // moves.
                    val tabModifiers = BorderKt.a(
                        BackgroundKt.b(
                            ClipKt.a(
                                BoxScopeInstance.a(
                                    Modifier,
                                    Alignment.h
                                ),
                                RoundedCornerShapeKt.a(dimensionResource(DimenRes.library_tab_round))
                            ),
                            AppColors.softShadow,
                            RectangleShapeKt.a
                        ),
                        dimensionResource(DimenRes.library_tab_border),
                        if (selected) AppColors.silverAlt else AppColors.transparent,
                        RoundedCornerShapeKt.a(dimensionResource(DimenRes.library_tab_round))
                    )

                    LibraryTab(
                        text,
                        PaddingKt.g(
                            tabModifiers,
                            horizontal = dimensionResource(DimenRes.library_tab_text_padding_horizontal),
                            vertical = dimensionResource(DimenRes.library_tab_text_padding_vertical),
                        ),
                        selected,
                        false,
                        textStyle = AppTypography.libraryTabTextStyle,
                        boldTextStyle = AppTypography.libraryTabMediumTextStyle,
                        maxLines = 1
                    )

                    // The two butterfly icons appear only on the selected tab.
                    if (selected) {
                        val resourceId = DrawableIds.icon_tab_butterfly_top
                        // The negative y offset moves the icon up by library_tab_top_icon_offset
                        // from the top alignment.
                        Image(
                            modifier = OffsetKt.c(
                                modifier = BoxScopeInstance.a(
                                    SizeKt.m(
                                        Modifier,
                                        dimensionResource(DimenRes.library_tab_top_icon_size)
                                    ), Alignment.a
                                ),
                                x = 0.0f,
                                y = -dimensionResource(DimenRes.library_tab_top_icon_offset)
                            ),
                            painter = ResourcePainters.painterResource(resourceId),
                            contentDescription = null
                        )

                        Image(
                            modifier = BoxScopeInstance.a(
                                SizeKt.m(
                                    Modifier,
                                    dimensionResource(DimenRes.library_tab_bottom_icon_size)
                                ), Alignment.i
                            ),
                            painter = ResourcePainters.painterResource(DrawableIds.icon_tab_butterfly_bottom),
                            contentDescription = null
                        )
                    }
                }
            }
        }
        // Any page other than 0 shows secondPageCount, including any pages after the second.
        val count = if (pagerState.j() == 0) {
            uiState.firstPageCount
        } else uiState.secondPageCount
        // A zero count hides the badge completely.
        if (count != 0) {
            // Recalculated only when count changes. For example, 1000 gives "999+", 999 gives
            // "999", and a negative count such as -3 shows as "-3".
            val countString = remember(count) {
                if (count > 999) {
                    "999+"
                } else {
                    count.toString()
                }
            }
            // Text size in pixels from the app context; 0 when it cannot be read
            val totalTextSizeId = DimenRes.my_gallery_tab_total_text_size
            // getDimensionPixelSize throws when the id is not found, and id 0 is skipped without a
            // lookup. This value is read again on every recomposition because it is not
            // remembered.
            val totalTextSizePx = if (totalTextSizeId != 0) {
                try {
                    f_2.appContext.resources.getDimensionPixelSize(totalTextSizeId)
                } catch (e: Throwable) {
                    0
                }
            } else {
                0
            }
            // When the size cannot be read, the 0 fallback goes to pxToSp unchanged.
            Text(
                text = countString,
                modifier = BorderKt.a(

                    modifier = SizeKt.r(
                        modifier = BoxScopeInstance.a(
                            Modifier,
                            Alignment.f
                        ),
                        dimensionResource(DimenRes.my_gallery_tab_total_width)
                    ),
                    dimensionResource(
                        DimenRes.my_gallery_tab_total_border_width
                    ),

                    AppColors.silverAlt, RoundedCornerShapeKt.a(dimensionResource(DimenRes.my_gallery_tab_total_border_round))

                ),
                style = TextStyle(
                    color = AppColors.silverAlt,
                    fontSize = AdCallbacks.pxToSp(totalTextSizePx),
                    fontWeight = FontWeight.k,
                    fontFamily = AppTypography.dinFontFamily
                ),
                textAlign = TextAlign.Center,
                maxLines = 1
            )

        }
    }
}
