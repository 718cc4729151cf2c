package app.colordialog

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintLayout
import app.colordetail2.AnimatedTipsState
import app.colordetail2.ContentOnly
import app.colordetail2.rememberAnimatedTipsState
import app.res2.DimenRes
import app.theme.AppColors
import com.melnelia.faircolor.model.ColorDetail
import paintstate.PageStatus
import tracking.AnalyticsFacade

/**
 * The colouring page's loading overlay over the canvas: the picture's thumbnail with a progress bar
 * while the picture loads, "oops / retry" when loading failed. Once loaded, the thumbnail grows to
 * the canvas width and fades out, then the overlay goes and [onDismiss] runs.
 */
object ColorDetailScreens {

    @Composable
    fun ColorDetailScreen(
        color: ColorDetail,
        renderState: State<PageStatus>,
        onRetryClick: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        val loading = remember { derivedStateOf { renderState.value != PageStatus.LoadSuccess } }
        // Loading starts out shown.
        val showLoading = remember { mutableStateOf(true) }
        val tipsState: AnimatedTipsState = rememberAnimatedTipsState()
        ContentOnly {
            // Decides, on each change of the loading flag, whether to show the loading view now or
            // to let the thumbnail zoom out for a second and then close the overlay.
            LaunchedEffect(loading.value) {
                if (loading.value) {
                    showLoading.value = true
                    AnalyticsFacade.trackNameEveryTime("picture_loading_start")
                } else {
                    tipsState.play(0, 1000L) {
                        showLoading.value = false
                        onDismiss()
                    }
                }
            }
        }
        if (showLoading.value) {
            LoadingProgress(color, renderState, tipsState, onRetryClick)
        }
    }

    /**
     * Full-size loading overlay. While the tips are visible, the loading image is scaled up toward
     * the container width; when that ends the background turns transparent and the image fades.
     */
    @Composable
    fun LoadingProgress(
        color: ColorDetail,
        renderState: State<PageStatus>,
        tipsState: AnimatedTipsState,
        onRetryClick: () -> Unit,
    ) {
        // Starts at 0x0 until the first size report, so targetScale is 0 until then. It is only
        // used while the tips are visible.
        val layoutSize = remember { mutableStateOf(IntSize.Zero) }
        // Example: a width of 1080 px and an image size of 360 px give 1080 * 0.892 / 360 = 2.676.
        val imageSizePx = with(LocalDensity.current) { dimensionResource(DimenRes.color_loading_img_size).toPx() }
        val targetScale = layoutSize.value.width * 0.892f / imageSizePx
        val backgroundColor = remember { mutableStateOf(AppColors.white) }
        val alphaTarget = remember { mutableFloatStateOf(1.0f) }
        // While the tips are hidden, the image stays at its natural scale of 1.0.
        val scaleTarget = if (tipsState.visible.value) targetScale else 1.0f
        // The scale animation runs 350 ms; the alpha animation below runs 500 ms.
        val scale = animateFloatAsState(scaleTarget, tween(350, easing = FastOutSlowInEasing), label = "") {
            if (tipsState.visible.value) {
                backgroundColor.value = Color.Transparent
                alphaTarget.floatValue = 0f
            }
        }
        val alpha = animateFloatAsState(alphaTarget.floatValue, tween(500, easing = FastOutSlowInEasing), label = "")
        // Taps go to a no-op handler with no indication, so the overlay takes them without acting.
        val modifier = Modifier
            .background(backgroundColor.value)
            .fillMaxSize()
            .onGloballyPositioned { layoutSize.value = it.size }
            .clickable(remember { MutableInteractionSource() }, null) {}
        val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        ConstraintLayout(modifier) {
            LoadingStateContent(contentTracker, this, {}, 0, renderState, scale, alpha, tipsState, color, onRetryClick)()
        }
    }
}
