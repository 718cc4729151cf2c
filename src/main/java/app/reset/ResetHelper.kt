package app.reset

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.gesture.clickableWithDelay
import rating.RatingDialogLayout

/** The rating dialog's flag: shown while it holds, reset (closed) before a choice is passed on. */
object ResetHelper {
    fun reset(state: MutableState<Boolean>) {
        state.value = false
    }

    /** The rating dialog over the dimmed page while [state] holds; the stars start unlit each time. */
    @Composable
    fun resetState(state: MutableState<Boolean>) {
        val scope = rememberCoroutineScope()
        if (!state.value) return
        val starCount = remember { mutableIntStateOf(0) }
        Box(
            Modifier.fillMaxSize().background(Color(0xCC000000)).clickableWithDelay {},
            contentAlignment = Alignment.Center
        ) {
            RatingDialogLayout(state, starCount, scope)
        }
    }
}
