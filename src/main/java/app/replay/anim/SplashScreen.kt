/*
 * Shows a launch splash in which a head image fades in, then an opaque body layer fades in over
 * it. Once that reveal has finished and the activity-scoped LaunchViewModel reports a last ad, the
 * whole screen fades out, asks the view model to show the ad and then removes itself. SplashScreen
 * owns all timing and animation state. SplashHead and SplashBody hold no state, and their opacity
 * is set from outside through graphicsLayer alpha.
 */
package app.replay.anim

import androidx.activity.ComponentActivity
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateTo
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.colordetail2.ContentOnly
import app.colordetail2.loadPainter
import app.gesture.clickableWithDelay
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.splash.LaunchViewModel
import app.theme.AppColors.white
import app.theme.AppTypography.rubikFontFamily
import app.util.AdCallbacks
import kotlinx.coroutines.delay

@Composable
fun SplashScreen() {
    // When this turns false the function returns before composing anything, so the splash stays
    // gone for as long as this composition keeps that remembered value.
    val showSplash = remember { mutableStateOf(true) }
    if (!showSplash.value) {
        return
    }
    val activity = LocalContext.current as ComponentActivity
    // Passing the activity as owner ties the view model to the activity, so anything else in the
    // activity that uses the same owner gets the same instance.
    val viewModel = viewModel<LaunchViewModel>(viewModelStoreOwner = activity)
    val splashState = viewModel.stateFlow
        .collectAsStateWithLifecycle()
    // These derived flags read the collected state, so readers recompose only when a flag's
    // boolean value changes, not on every new state object.
    val show = remember { derivedStateOf { splashState.value.hasLastAd() } }
    val failed = remember { derivedStateOf { splashState.value.hasFailureAd() } }
    val loading = remember { derivedStateOf { splashState.value.isLoadingLastAd() } }
    // The screen starts fully opaque and fades to 0 on exit, while the two layers start invisible
    // at 0.
    val bg = remember { AnimationState(1f) }
    val cl1 = remember { AnimationState(0f) }
    val cl2 = remember { AnimationState(0f) }
    val completed = remember { mutableStateOf(false) }
    // Keyed on Unit, so the reveal runs once. Each animateTo suspends until it is done, which
    // makes the body start 2 seconds after the head finishes and completed flip 1 second after the
    // body finishes.
    LaunchedEffect(Unit) {
        cl1.animateTo(1f)
        delay(2_000)
        cl2.animateTo(1f)
        delay(1_000)
        completed.value = true
    }
    // The effect restarts when either key changes and exits only when both are true. An ad that is
    // ready at 1 second therefore waits for the reveal, and a finished reveal waits for the ad.
    LaunchedEffect(show.value, completed.value) {
        if (show.value && completed.value) {
            bg.animateTo(0f) // suspends until the fade-out has finished
            viewModel.showAd()
            // This is set last because the next recomposition returns early, which removes this
            // effect and cancels its coroutine.
            showSplash.value = false
        }
    }
    // custom clickable over the whole screen
    Box(Modifier
        .fillMaxSize()
        .graphicsLayer { alpha = bg.value }
        .clickableWithDelay(onClick = { })
        , Alignment.TopStart) {
        // The gradient is only seen before the body layer appears, because SplashBody paints an
        // opaque fill over the whole box.
        Spacer(modifier = Modifier
            .fillMaxSize()
            .background(brush = Brush.verticalGradient(listOf(
                Color(0xFF092028),
                Color(0xFF1D4554),
                Color(0xFF033820)))))
        SplashHead(Modifier.graphicsLayer { alpha = cl1.value })
        // It is drawn after the head, so at full alpha it covers the head completely.
        SplashBody(Modifier.graphicsLayer { alpha = cl2.value })
        ContentOnly {
            // It is drawn last, so it sits above both layers and fades only with the screen's
            // alpha. The State holders are passed as they are, so their values are read inside
            // this content.
            ReplayButtonContent(
                isLoading = loading,
                eventSink = viewModel, showRetry = failed)
        }
    }
}

@Composable
fun SplashHead(modifier: Modifier) {
    // Fit keeps the whole image visible inside a square of the configured size, centered on the
    // screen.
    Box(modifier = modifier.fillMaxSize(), Alignment.TopStart) {
        val size = dimensionResource(DimenRes.splash_head_size)
        Image(painter = loadPainter(DrawableIds.img_splash_head),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(size),
            contentScale = ContentScale.Fit)
    }
}

@Composable
fun SplashBody(modifier: Modifier) {
    Box(modifier = modifier.fillMaxSize(), Alignment.TopStart) {
        val shape = RectangleShape
        // This uses the same color as the gradient's top stop, so the body hides everything drawn
        // beneath it.
        Spacer(
            Modifier
                .fillMaxSize()
                .background(Color(0xFF092028), shape))
        // Crop scales the image to fill the width at the bottom and cuts off whatever spills over.
        Image(painter = loadPainter(DrawableIds.img_splash_bg),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop)
        val text = stringResource(StringIds.splash_tips)
        Text(text = text,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = dimensionResource(DimenRes.splash_tips_top))
                .padding(horizontal = dimensionResource(DimenRes.splash_tips_horizontal)),
            textAlign = TextAlign.Center,
            style = TextStyle(color = white,
                fontSize = AdCallbacks.toSp(dimensionResource(DimenRes.splash_tips_text_size)),
                fontWeight = FontWeight.Medium,
                fontFamily = rubikFontFamily))
        // It is drawn after the background image, so the icon sits on top of it near the bottom
        // edge.
        Image(painter = loadPainter(DrawableIds.img_splash_icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = dimensionResource(DimenRes.splash_icon_bottom))
                .size(width = dimensionResource(DimenRes.splash_icon_width),
                    height = dimensionResource(DimenRes.splash_icon_height)))
    }
}
