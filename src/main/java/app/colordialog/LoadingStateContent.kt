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
import androidx.compose.runtime.cache
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.melnelia.faircolor.model.ColorDetail
import com.facebook.login.v_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.colordetail2.AnimatedTipsState
import app.colordetail2.ColorImage
import app.colordetail2.LabelButton
import app.colordetail2.LoadErrorView
import app.colordetail2.loadPainter
import app.compose.highlight.ClickActionLambda
import app.handlers.ClickHandler
import app.state.LoadState
import app.theme.AppColors
import app.theme.AppTypography
import app.display.DisplayInfo

/**
 * Draws the loading dialog body inside a ConstraintLayout scope: a back icon, one status slot, and
 * an image while the state is not Error.
 */
class LoadingStateContent(
    private val triggerRecompose: MutableState<Unit>,
    private val constraintLayoutScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val changed: Int,
    private val loadingState: State<LoadState>,
    private val iconRotation: State<Float>,
    private val iconScale: State<Float>,
    private val animatedTipsState: AnimatedTipsState,
    private val colorDetail: ColorDetail,
    private val onRetry: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        triggerRecompose.value = Unit

        // Helpers are rebuilt on each pass; the measurer is notified when they change
        val previousHelpersHashCode = constraintLayoutScope.helpersHashCode
        // The hash is read before reset so the comparison at the end can tell whether this pass
        // rebuilt different helpers.
        constraintLayoutScope.reset()

        with(constraintLayoutScope) {
            val (imageRef, statusRef) = createRefs()

            val toolbarTopMargin = dimensionResource(DimenRes.color_loading_title)
            val titleTopMargin = dimensionResource(DimenRes.top_bar_height)

            // Image top offset: half the group list height plus a fixed dp offset
            val barHeight = remember {
                val listHeightId = DimenRes.color_group_list_height
                // A zero id or a failed lookup counts as 0 px, so the top offset then comes from
                // the fixed dp part alone.
                val barHeightPx = if (listHeightId != 0) {
                    try {
                        f_2.a.resources.getDimensionPixelSize(listHeightId)
                    } catch (e: Throwable) {
                        0
                    }
                } else {
                    0
                }
                val adOffset = if (DisplayInfo.isLargeLayout) 90.0f else 50.0f
                ((barHeightPx / 2 + (adOffset * DisplayInfo.density + 0.5f).toInt()) / DisplayInfo.density).dp
            }

            // Back button; the click handler is recreated only when the matching parameter changed
            Icon(
                painter = loadPainter(drawableId = DrawableIds.icon_color_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(dimensionResource(id = DimenRes.top_bar_icon_start))
                    .size(dimensionResource(DimenRes.top_bar_icon_size))
                    .ClickActionLambda(onClick = currentComposer.cache((changed and 0x1c00) == 0x800) { ClickHandler(8) }),
                tint = Color.Unspecified
            )

            // Main content
            when {
                // Error fills the status slot alone; no image and no back-to-retry prompt are
                // drawn in this state.
                loadingState.value == LoadState.Error -> {
                    LoadErrorView(modifier = Modifier.wrapContentSize().constrainAs(statusRef, ErrorStateConstraints))
                }
                else -> {
                    // Image area
                    Box(
                        modifier = Modifier
                            .size(dimensionResource(DimenRes.color_loading_img_size))
                            .constrainAs(imageRef, remember(titleTopMargin) { ImageConstraints(titleTopMargin, barHeight) })
                            .graphicsLayer(remember(iconRotation, iconScale) { v_2(11, iconRotation, iconScale) })
                    ) {
                        ColorImage(colorDetail = colorDetail, modifier = Modifier.fillMaxSize())

                        // Box stacks children in order, so this view is drawn over the color image
                        // at the same size.
                        AndroidView(
                            factory = LoadingViewFactory,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    // Loading indicator or retry prompt, hidden while tips are shown
                    if (!animatedTipsState.isTipsVisible.value) {
                        // States other than Loading and ErrorRetry leave the status slot empty.
                        when {
                            loadingState.value == LoadState.Loading -> {
                                val marginBottom = dimensionResource(DimenRes.color_loading_progress_margin_bottom)
                                ProgressContent(
                                    modifier = Modifier.constrainAs(statusRef, remember(marginBottom) {
                                        ProgressConstraints(marginBottom)
                                    })
                                )
                            }
                            loadingState.value == LoadState.ErrorRetry -> {
                                Column(
                                    modifier = Modifier.constrainAs(statusRef, remember(imageRef, toolbarTopMargin) {
                                        RetryConstraints(imageRef, toolbarTopMargin)
                                    }),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = stringResource(StringIds.oops),
                                        style = AppTypography.headline.copy(color = AppColors.title)
                                    )
                                    Text(
                                        text = stringResource(StringIds.load_error_tips),
                                        style = AppTypography.body.copy(color = Color(0xFFA49FB4)),
                                        modifier = Modifier.padding(top = dimensionResource(DimenRes.color_loading_title_top))
                                    )
                                    LabelButton(
                                        StringIds.retry,
                                        currentComposer.cache((changed and 0xe000) == 0x4000) { ClickHandler(9, onRetry) },
                                        Modifier
                                            .padding(top = dimensionResource(DimenRes.color_loading_button_top))
                                            .size(
                                                dimensionResource(DimenRes.color_loading_button_width),
                                                dimensionResource(DimenRes.color_loading_button_height)
                                            ),
                                        0L,
                                        false
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // SideEffect runs only after the composition is applied, so the callback never fires in
        // the middle of composing.
        if (constraintLayoutScope.helpersHashCode != previousHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
