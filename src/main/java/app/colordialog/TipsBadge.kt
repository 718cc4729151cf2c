/*
 * Shows a one-shot tips animation while animatedState.visible is true: a fading glow and a count
 * badge in the middle of the screen, driven by five Animatable values that TipsOverlay remembers
 * and a single LaunchedEffect animates through TipsEffect. CountBadge reports its own centre into
 * position through onGloballyPositioned. TipsEffect subtracts that centre from tipsPosition() to
 * get the flight vector. It also flips large, which makes CountBadge shrink its number bubble
 * before the flight starts. The Animatables are read only inside graphicsLayer blocks, so each
 * frame updates the layer rather than recomposing.
 */
package app.colordialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.unit.Dp
import app.theme.AppColors
import app.theme.AppTypography
import app.res2.DimenRes
import app.res2.DrawableIds
import app.colordetail2.AnimatedTipsState
import app.colordetail2.ContentOnly
import app.colordetail2.loadPainter
import app.gesture.clickableWithDelay
import app.gesture.PressScaleLambda
import app.util.AdCallbacks

@Composable
fun TipsOverlay(
    animatedState: AnimatedTipsState,
    tipsPosition: () -> Offset,
    modifier: Modifier = Modifier
) {
    // All state below lives only while visible is true. When it turns false, the remembered
    // Animatables and the LaunchedEffect leave composition, so the next show starts again from
    // zero scale and alpha.
    val visible = animatedState.visible.value
    if (visible) {
        // The badge centre in root coordinates stays Offset.Zero until the first layout pass
        // writes it, and TipsEffect reads it only after its 1200 ms of steps.
        val position = remember<MutableState<Offset>> { mutableStateOf(Offset.Zero) }
        // While true the "+count" bubble is shown; TipsEffect sets it false to shrink the bubble
        // away before the badge flies.
        val large = remember { mutableStateOf(true) }
        // Both sizes read the same dimension, so the badge is square and either value serves as
        // its side in the scale ratio.
        val bigIconWidth = dimensionResource(DimenRes.color_tips_big_size)
        val bigIconHeight = dimensionResource(DimenRes.color_tips_big_size)
        // This is the size the badge ends at: TipsEffect scales it by iconSize / big size.
        val iconSize = dimensionResource(DimenRes.color_icon_size)

        // Animatable states
        val scale = remember { Animatable(0f) }
        // Offsets are pixel translations from the centred layout position, so 0 means the badge
        // sits in the middle.
        val offsetX = remember { Animatable(0f) }
        val offsetY = remember { Animatable(0f) }
        val rotate = remember { Animatable(0f) }
        val alpha = remember { Animatable(0f) }

        // Keyed on Unit, the effect runs once per entry into composition and is not restarted by
        // recomposition.
        LaunchedEffect(Unit) {
            TipsEffect(
                alpha = alpha,
                scale = scale,
                offsetX = offsetX,
                large = large,
                iconWidth = iconSize,
                bigIconWidth = bigIconHeight,
                offsetY = offsetY,
                tipsPosition = tipsPosition,
                position = position,
                rotate = rotate,
                animatedState = animatedState
            )
        }
        Box(
            modifier = modifier.fillMaxSize().clickableWithDelay {},
            contentAlignment = Alignment.Center
        ) {
            ContentOnly {
                TipsIconLambda(
                    alpha = alpha
                )
            }

            // 数字徽章
            CountBadge(
                count = animatedState.count,
                visible = large.value,
                modifier = Modifier
                    .onGloballyPositioned { position.value = it.boundsInRoot().center }
                    .size(bigIconWidth)
                    .graphicsLayer {
                        // onGloballyPositioned comes before this layer, so the reported centre
                        // ignores these translations and scales; that keeps target =
                        // tipsPosition() - position a correct displacement.
                        translationX = offsetX.value
                        translationY = offsetY.value
                        scaleX = scale.value
                        scaleY = scale.value
                        rotationZ = rotate.value
                    }
            )
        }
    }
}

/**
 * Draws the big tips icon with a red circle at its top end reading "+count"; for count 3 the text
 * is "+3".
 */
@Composable
fun CountBadge(
    count: Int,
    visible: Boolean,
    modifier: Modifier = Modifier
) {
    // The bubble scale starts at the first target; since visible begins true, the bubble does not
    // pop in on its own, and only a flip to false shrinks it over 300 ms.
    val scale = animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(
            durationMillis = 300,
            easing = FastOutSlowInEasing,
        ),
        label = ""
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // ContentScale.Inside fits the drawable into the size the caller gives, shrinking it if
        // needed but never enlarging it.
        val painter = loadPainter(DrawableIds.icon_tips_big)
        Image(
            painter = painter,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Inside,
            contentDescription = null
        )

        // 数字区域
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = dimensionResource(DimenRes.color_tips_big_num_top),
                    end = dimensionResource(DimenRes.color_tips_big_num_end)
                )
                .size(dimensionResource(DimenRes.color_tips_big_num_size))
                .graphicsLayer(remember(scale) { PressScaleLambda(scale, 4) }),
            contentAlignment = Alignment.Center
        ) {
            // 数字背景
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Color(0xFFE74B4B),
                        shape = CircleShape
                    )
            )

            // 数字文本
            Text(
                text = "+$count",
                style = TextStyle(
                    color = AppColors.white,
                    fontSize = AdCallbacks.toSp(dimensionResource(DimenRes.color_tips_big_num_text_size)),
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.dinFontFamily,
                )
            )
        }
    }
}

/** The glow behind the badge; it fades with the badge. */
@Composable
private fun TipsIconLambda(alpha: Animatable<Float, AnimationVector1D>) {
    // The glow keeps its fixed size and centre; only alpha changes, and it is set per frame inside
    // graphicsLayer.
    Image(
        loadPainter(DrawableIds.icon_tips_light),
        null,
        Modifier.size(dimensionResource(DimenRes.tips_anim_light_size)).graphicsLayer { this.alpha = alpha.value }
    )
}

/**
 * The badge pops up in the middle, shows its count, then drops the count and flies, shrinking and
 * turning, to the tips button of the top bar; all within the 1650 ms that AnimatedTipsState.play shows it.
 */
private suspend fun TipsEffect(
    alpha: Animatable<Float, AnimationVector1D>,
    scale: Animatable<Float, AnimationVector1D>,
    offsetX: Animatable<Float, AnimationVector1D>,
    large: MutableState<Boolean>,
    iconWidth: Dp,
    bigIconWidth: Dp,
    offsetY: Animatable<Float, AnimationVector1D>,
    tipsPosition: () -> Offset,
    position: MutableState<Offset>,
    rotate: Animatable<Float, AnimationVector1D>,
    animatedState: AnimatedTipsState,
) = coroutineScope {
    // The fade-in runs beside the scale-up, and both last 300 ms, so they end together.
    launch { alpha.animateTo(1f, tween(300)) }
    scale.animateTo(1f, tween(300))
    // Holds the full badge with its count for 600 ms. Then the 300 ms bubble shrink in CountBadge
    // is waited out, so the flight begins at 1200 ms.
    delay(600)
    large.value = false
    delay(300)
    // If cancelled, it returns before any flight, leaving the badge at full scale without its
    // bubble until visible turns false.
    if (animatedState.cancelled) return@coroutineScope
    // Example: tips button at (900, 80) and badge centre at (540, 1200) give a translation of
    // (360, -1120) px, assuming tipsPosition uses root coordinates like position.
    val target = tipsPosition() - position.value
    // One shared 400 ms spec makes the move, turn, shrink and fade all end at the same moment.
    val spec = tween<Float>(400)
    launch { offsetX.animateTo(target.x, spec) }
    launch { offsetY.animateTo(target.y, spec) }
    launch { rotate.animateTo(360f, spec) }
    // Dp divided by Dp gives a plain Float; a 24 dp icon and a 120 dp badge give 0.2.
    launch { scale.animateTo(iconWidth / bigIconWidth, spec) }
    // coroutineScope returns only after every launched child finishes, so the effect completes
    // when the whole flight does.
    alpha.animateTo(0f, spec)
}
