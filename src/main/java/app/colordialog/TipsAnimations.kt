/*
 * Draws a floating tips button that slides in from the left and calls the registrar when tapped.
 * AnimatedTips shows or hides it from a shared MutableState. TipsBorderAnimation drives two values
 * from one infinite transition. The first is a 0 to 1 progress that loops once per
 * remote-configured countdown and is drawn by ProgressRing as a gradient arc. The second is a 1 to
 * 1.2 pulse applied as scale to the whole button. Later children draw over earlier ones: ring,
 * gradient disc with icon, "x2" badge, then the video icon at the bottom.
 */
package app.colordialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.res.DimenIds
import androidx.compose.ui.platform.LocalDensity
import app.colordetail2.loadPainter
import app.remoteconfig.RemoteConfig
import app.color.ui.RewardHintRegistrar
import ui.arc.ProgressArc
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppColors
import app.theme.AppTypography
import app.gesture.clickableWithDelay
import app.util.AdCallbacks

@Composable
fun AnimatedTips(showAnim: MutableState<Boolean>, onItemClick: RewardHintRegistrar) {
    val duration = 500

    // Whoever writes showAnim.value controls the slide. Entry and exit both take 500 ms, and the
    // offset lambdas return minus the full width, so the button starts and ends one full width to
    // the left of its padded position.
    AnimatedVisibility(
        visible = showAnim.value,
        modifier = Modifier
            .padding(
                start = dimensionResource(id = DimenRes.tips_anim_start),
                top = dimensionResource(id = DimenRes.tips_anim_top)
            ),
        enter = slideInHorizontally(tween(duration)) { fullWidth -> -fullWidth },
        exit  = slideOutHorizontally(tween(duration)) { fullWidth -> -fullWidth }
    ) {
        TipsBorderAnimation(onItemClick)
    }
}

/**
 * Draws the countdown as an arc whose progress is the transition's current 0 to 1 value, shading
 * from blue accent to apricot over a transparent track. The stroke width dimension is converted to
 * pixels with the current density.
 */
@Composable
fun ProgressRing(state: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>, modifier: Modifier) {
    ProgressArc(
        progress = state.value,
        modifier = modifier.fillMaxSize(),
        startColor = AppColors.blueAccentAlt,
        endColor = AppColors.apricotAlt,
        trackColor = AppColors.transparent,
        strokeWidth = with(LocalDensity.current) { dimensionResource(id = DimenRes.tips_anim_progress_stroke_width).toPx() }
    )
}

@Composable
fun TipsBorderAnimation(onItemClick: RewardHintRegistrar) {
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The remote value is scaled by 1000 to give the tween's milliseconds, so 3.5 becomes 3500.
    // toInt drops any fraction left over.
    val countdownTime = (RemoteConfig.tipsCountdownTime * 1000).toInt()

    // The cast gives ProgressRing the concrete state type it takes. Linear easing with Restart
    // makes the ring fill at an even rate and then jump back to empty at the start of each cycle.
    @Suppress("UNCHECKED_CAST")
    val border = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(countdownTime, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = ""
    ) as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>

    // Reverse mode raises the scale from 1 to 1.2 over 500 ms and lowers it back over the next 500
    // ms, so one full pulse takes a second.
    val scale = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )

    Box(
        modifier = Modifier
            .size(dimensionResource(id = DimenRes.tips_anim_border_size))
            .clickableWithDelay { onItemClick() }
            .graphicsLayer {
                // Reading scale.value inside the layer block applies the pulse at draw time. The
                // drawing is enlarged but the measured size of the box stays the same.
                scaleX = scale.value
                scaleY = scale.value
            }
    ) {
        // This progress-sized box is centred in the larger border box and holds the ring, disc and
        // badge.
        Box(
            modifier = Modifier
                .size(dimensionResource(id = DimenRes.tips_anim_progress_size))
                .align(Alignment.Center),
            contentAlignment = Alignment.Center
        ) {
            ProgressRing(border, Modifier)

            // The border margin shrinks the disc inside the ring so the arc stroke stays visible
            // around it.
            Box(
                modifier = Modifier
                    .padding(dimensionResource(id = DimenRes.tips_anim_border_margin))
                    .fillMaxSize()
            ) {
                Spacer(
                    Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.linearGradient(listOf(Color(0xFF68D0AA), Color(0xFFFFD051))),
                            shape = CircleShape
                        )
                )

                // The tips icon is cropped to fill the same square, drawn on top of the gradient
                // circle.
                Image(
                    painter = loadPainter(DrawableIds.icon_tips),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            // The orange badge is pinned to the top end corner and declared after the ring, so it
            // overlaps the arc.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(dimensionResource(id = DimenRes.tips_anim_num_size))
                    .background(Color(0xFFFF935D), CircleShape)
            ) {
                // The text size comes from a dp dimension converted to sp through
                // AdCallbacks.toSp.
                Text(
                    text = "x2",
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(
                        color = AppColors.white,
                        fontSize = AdCallbacks.toSp(dimensionResource(id = DimenIds.dp_9)),
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppTypography.dinFontFamily
                    )
                )
            }
        }

        // This icon sits at the bottom centre of the outer box and is declared last, so it draws
        // over the lower edge of the ring.
        Image(
            painter = loadPainter(DrawableIds.icon_tips_video),
            contentDescription = null,
            modifier = Modifier
                .size(
                    dimensionResource(DimenRes.tips_anim_progress_video_width),
                    dimensionResource(DimenRes.tips_anim_progress_video_height)
                )
                .align(Alignment.BottomCenter),
            contentScale = ContentScale.Crop
        )
    }
}
