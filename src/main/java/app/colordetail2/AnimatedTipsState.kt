package app.colordetail2

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * The "+N hints" fly-in over the colouring page (TipsOverlay): [play] shows it with the count just
 * earned, hides it after the given time and then runs the grant callback, unless the page has gone.
 */
class AnimatedTipsState {
    val visible: MutableState<Boolean> = mutableStateOf(false)
    var count by mutableIntStateOf(0)
    /** Set when the page leaves composition; a pending end is then dropped. */
    @Volatile
    var cancelled = false
    private val handler = Handler(Looper.getMainLooper())

    fun play(count: Int, durationMillis: Long, onFinished: (() -> Unit)?) {
        handler.post {
            if (cancelled) return@post
            this.count = count
            visible.value = true
            handler.postDelayed({
                if (!cancelled) {
                    visible.value = false
                    onFinished?.invoke()
                }
            }, durationMillis)
        }
    }
}

@Composable
fun rememberAnimatedTipsState(): AnimatedTipsState {
    val state = remember { AnimatedTipsState() }
    DisposableEffect(state) { onDispose { state.cancelled = true } }
    return state
}
