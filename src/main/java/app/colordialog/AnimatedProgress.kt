package app.colordialog

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun ProgressContent(modifier: Modifier) {
    val targetProgress = remember { mutableFloatStateOf(0f) }
    val isHighlighted = remember { mutableStateOf(false) }
    // Eases toward targetProgress linearly over 3000 ms; when an animation reaches its target,
    // isHighlighted is set back to false.
    val animatedProgress by animateFloatAsState(
        targetValue = targetProgress.floatValue,
        animationSpec = tween(3000, easing = LinearEasing),
        label = "",
        finishedListener = { isHighlighted.value = false }
    )
    // Keyed on Unit, so the coroutine starts once on entering composition and is not restarted on
    // recomposition.
    LaunchedEffect(Unit) { ProgressLaunchCoroutine(targetProgress) }
    ConstraintLayout(
        modifier = modifier
    ) { LoadingIndicatorLambda2(isHighlighted = isHighlighted, progress = animatedProgress) }
}
