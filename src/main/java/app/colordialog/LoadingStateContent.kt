/*
 * Builds the inline body of a ConstraintLayout for a color item's loading screen. It shows a back
 * icon, the color thumbnail with a mask drawn over it, and below that either a progress bar while
 * loading or an error message with a retry button after a failed load. Each pass writes the
 * tracking state, saves the helpers hash, resets the scope, recreates the refs and declares the
 * children. It then schedules onHelpersChanged if the hash changed. Loading status and tips
 * visibility are read during composition, while the two animated states are read only in the
 * graphics layer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.colordialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.ui.graphics.StrokeCap
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.melnelia.faircolor.model.ColorDetail
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.colordetail2.AnimatedTipsState
import app.colordetail2.ColorDetailImage
import app.colordetail2.filledButton
import app.colordetail2.loadPainter
import app.gesture.clickableWithDelay
import paintstate.PageStatus
import app.theme.AppColors
import app.theme.AppTypography
import app.resource.ResourceUtils
import app.resource.RowHeights
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class LoadingStateContent(
    private val triggerRecompose: MutableState<Unit>,
    private val constraintLayoutScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val changed: Int,
    private val loadingState: State<PageStatus>,
    private val iconRotation: State<Float>,
    private val iconScale: State<Float>,
    private val animatedTipsState: AnimatedTipsState,
    private val colorDetail: ColorDetail,
    private val onRetry: () -> Unit,
) {
    /**
     * Must be called as the content of the ConstraintLayout that constraintLayoutScope belongs to,
     * since each pass resets and refills that scope.
     */
    @Composable
    operator fun invoke() {
        // Written on every pass so whatever reads this state, such as the layout's measure policy,
        // is invalidated and re-measures with the constraints declared below.
        triggerRecompose.value = Unit

        // Helpers are rebuilt on each pass; the measurer is notified when they change
        val previousHelpersHashCode = constraintLayoutScope.helpersHashCode
        // The old hash must be read before reset, which clears the previous pass's refs and
        // helpers so createRefs starts afresh.
        constraintLayoutScope.reset()

        // Null when no dispatcher owner is provided; the back icon then does nothing when tapped.
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        with(constraintLayoutScope) {
            // The back icon gets no ref, so it has no constraints and sits at the layout's top
            // start.
            val (imageRef, statusRef) = createRefs()

            // toolbarTopMargin spaces the retry prompt below the image; titleTopMargin, taken from
            // the top-bar height, is the image's top margin.
            val toolbarTopMargin = dimensionResource(DimenRes.color_loading_title)
            val titleTopMargin = dimensionResource(DimenRes.top_bar_height)

            // Image top offset: half the group list height plus a fixed dp offset
            val barHeight = remember {
                val listHeightId = DimenRes.color_group_list_height
                // A zero id, a missing resource or any throwable from the lookup all give 0 px, so
                // only the dp offset remains.
                val barHeightPx = if (listHeightId != 0) {
                    try {
                        f_2.a.resources.getDimensionPixelSize(listHeightId)
                    } catch (e: Throwable) {
                        0
                    }
                } else {
                    0
                }
                // Example on a phone at density 2 with a 200 px list: 200/2 + (50*2+0.5).toInt() =
                // 100 + 100 = 200 px, and 200 / 2 = 100 dp. The +0.5f rounds the offset to whole
                // pixels. This value is remembered without keys, which is why ImageConstraints is
                // keyed on titleTopMargin alone.
                val adOffset = if (ResourceUtils.isTablet) 90.0f else 50.0f
                ((barHeightPx / 2 + (adOffset * RowHeights.density + 0.5f).toInt()) / RowHeights.density).dp
            }

            // Back button; the click handler is recreated only when the matching parameter changed
            Icon(
                painter = loadPainter(DrawableIds.icon_color_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(dimensionResource(id = DimenRes.top_bar_icon_start))
                    .size(dimensionResource(DimenRes.top_bar_icon_size))
                    .clickableWithDelay { backDispatcher?.onBackPressed() },
                tint = Color.Unspecified
            )

            // Main content
            when {
                else -> {
                    // Image area
                    Box(
                        modifier = Modifier
                            .size(dimensionResource(DimenRes.color_loading_img_size))
                            .constrainAs(imageRef, remember(titleTopMargin) { ImageConstraints(titleTopMargin, barHeight) })
                            .graphicsLayer {
                                // Read inside the graphicsLayer block, so changes update the layer
                                // without recomposing; iconRotation drives both scale axes and
                                // iconScale drives alpha.
                                scaleX = iconRotation.value
                                scaleY = iconRotation.value
                                alpha = iconScale.value
                            }
                    ) {
                        ColorDetailImage(detail = colorDetail, modifier = Modifier.fillMaxSize())

                        Image(
                            painter = loadPainter(DrawableIds.color_loading_thumb_mask),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    // Loading indicator or retry prompt, hidden while tips are shown
                    if (!animatedTipsState.visible.value) {
                        // Reading loadingState here recomposes on each status change. Only Loading
                        // and LoadFailed draw anything, and both share statusRef since at most one
                        // is present.
                        when {
                            loadingState.value == PageStatus.Loading -> {
                                val marginBottom = dimensionResource(DimenRes.color_loading_progress_margin_bottom)
                                // The constraint object is remembered per marginBottom, so it is
                                // rebuilt only when that dimension changes.
                                ProgressContent(
                                    modifier = Modifier.constrainAs(statusRef, remember(marginBottom) {
                                        ProgressConstraints(marginBottom)
                                    })
                                )
                            }
                            loadingState.value == PageStatus.LoadFailed -> {
                                Column(
                                    modifier = Modifier.constrainAs(statusRef, remember(imageRef, toolbarTopMargin) {
                                        RetryConstraints(imageRef, toolbarTopMargin)
                                    }),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = stringResource(StringIds.oops),
                                        style = AppTypography.titleTextStyle
                                    )
                                    Text(
                                        text = stringResource(StringIds.load_error_tips),
                                        style = AppTypography.bodyTextStyle.copy(color = Color(0xFFA49FB4)),
                                        modifier = Modifier.padding(top = dimensionResource(DimenRes.color_loading_title_top))
                                    )
                                    // Retry only calls onRetry; loadingState is read-only here, so
                                    // the failed view stays until whatever holds that state
                                    // changes it.
                                    filledButton(
                                        StringIds.retry,
                                        onRetry,
                                        Modifier
                                            .padding(top = dimensionResource(DimenRes.color_loading_button_top))
                                            .size(
                                                dimensionResource(DimenRes.color_loading_button_width),
                                                dimensionResource(DimenRes.color_loading_button_height)
                                            )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // SideEffect defers onHelpersChanged until this composition is applied, and the call is
        // skipped when the helpers match the last pass.
        if (constraintLayoutScope.helpersHashCode != previousHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}

/** The thumbnail: centred across, [top] below the top, its centre line [barHeight] above the middle of the page. */
private class ImageConstraints(private val top: Dp, private val barHeight: Dp) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        it.top.linkTo(it.parent.top, top)
        // With top and bottom both linked, the image is centred between the two margins. Example:
        // in an 800 dp parent with top 56 dp, barHeight 100 dp and a 200 dp image, the free span
        // runs from 56 to 700 (644 dp), so the image top lands at 56 + (644 - 200) / 2 = 278 dp.
        it.bottom.linkTo(it.parent.bottom, barHeight)
    }
}

/** The progress bar: across the page, [marginBottom] above its bottom. */
private class ProgressConstraints(private val marginBottom: Dp) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        // With no top link the bar keeps its own height, its bottom marginBottom above the
        // parent's.
        it.bottom.linkTo(it.parent.bottom, marginBottom)
    }
}

/** The retry prompt: centred across, [margin] below the thumbnail. */
private class RetryConstraints(private val image: ConstrainedLayoutReference, private val margin: Dp) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        // Only the top is linked, so the prompt follows the image's bottom wherever the image is
        // placed.
        it.top.linkTo(image.bottom, margin)
    }
}
