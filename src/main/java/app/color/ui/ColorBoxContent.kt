/*
 * Slides the palette panel in and out as the pause and hide flags change. The class holds the
 * screen's shared state objects. When it is invoked inside a Box, it reads the two flags and
 * passes every other state object on unchanged to ColorPaletteContent, which it then invokes as
 * the animated content.
 */
package app.color.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

import app.color.data.ColorGroupInfo
import com.melnelia.color.view.ColorView

class ColorBoxContent(
    private val isPaused: State<Boolean>,
    private val isHidden: State<Boolean>,
    private val isHintShown: State<Boolean>,
    private val isGiftShown: State<Boolean>,
    private val viewModel: PaintViewModel,
    private val items: SnapshotStateList<ColorGroupInfo>,
    private val isPopupVisible: MutableState<ColorGroupInfo?>,
    private val isGiftVisible: MutableState<ColorGroupInfo?>,
    private val listState: LazyListState,
    private val colorView: ColorView,
    private val scrollOffset: MutableFloatState,
) {
    // Content of the LimitReBox; shown only while neither flag is set
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Reading both `.value`s during composition subscribes this call to both states, so a
        // change to either reruns the check; for example, paused=false with hidden=true gives
        // visible=false and the panel slides out.
        val visible = !isPaused.value && !isHidden.value
        // Enter slides up over 500 ms and exit down over 350 ms, by the panel's own height.
        AnimatedVisibility(visible, modifier = Modifier.wrapContentSize(), enter = slideInVertically(
            tween(500)
        ) { it }, exit = slideOutVertically(tween(350)) { it }) {
            // A new ColorPaletteContent is built each time this block recomposes, and `this` here
            // is the AnimatedVisibility content scope, not the outer BoxScope.
            ColorPaletteContent(
                isHintShown,
                isGiftShown,
                viewModel,
                items,
                isPopupVisible,
                isGiftVisible,
                listState,
                colorView,
                scrollOffset
            ).invoke(this)
        }
    }
}
