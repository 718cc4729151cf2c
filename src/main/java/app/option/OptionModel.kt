package app.option

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.IntOffset

/**
 * The collapsing header of the library: [collapsed] pixels of a header [headerHeight] high are
 * scrolled away. The content below starts at [offset]'s currentY.
 */
@Stable
class OptionModel(initialCollapsed: Int = 0, initialHeight: Int = 0) {
    var collapsed by mutableIntStateOf(initialCollapsed)
    var headerHeight by mutableIntStateOf(initialHeight)

    /** How far the header is collapsed: 0 open, 1 closed. */
    val progress = Progress()

    /** Where the content starts. */
    val offset = Position()

    inner class Progress {
        fun fraction(): Float = if (headerHeight <= 0) 0f else collapsed.toFloat() / headerHeight
    }

    inner class Position {
        fun currentY(): Int = headerHeight - collapsed
    }

    /** Scrolling up closes the header before the content scrolls; scrolling down opens it after. */
    internal val connection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            if (available.y >= 0) return Offset.Zero
            return Offset(0f, -consume(-available.y))
        }

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            if (available.y <= 0) return Offset.Zero
            return Offset(0f, consume(-available.y).let { -it })
        }

        // Part of a pixel taken but not yet applied to collapsed.
        private var residue = 0f

        // Moves collapsed by up to delta within 0..headerHeight; returns what was taken.
        private fun consume(delta: Float): Float {
            val target = (collapsed + residue + delta).coerceIn(0f, headerHeight.toFloat())
            val taken = target - (collapsed + residue)
            collapsed = target.toInt()
            residue = target - collapsed
            return taken
        }
    }
}

/** A new header state, open. */
val OptionModelInit: () -> OptionModel = { OptionModel() }

/** Saves how far the header is collapsed and its height. */
val OptionModelSave: SaverScope.(OptionModel) -> List<Int> = { listOf(it.collapsed, it.headerHeight) }

/** Restores what [OptionModelSave] saved. */
val OptionModelRestore: (List<Int>) -> OptionModel? = { OptionModel(it[0], it[1]) }

/**
 * A header of [tickerModifier] pixels over [content]: the content is placed below the header and
 * moves up over it as the nested scroll inside it closes the header. The caller passes no
 * [arraySynchronizedView] or [expanded].
 */
@Composable
fun OptionPicker(
    modifier: Modifier,
    optionModel: OptionModel,
    tickerModifier: Int,
    arraySynchronizedView: Any?,
    expanded: Any?,
    content: @Composable () -> Unit
) {
    remember(tickerModifier) {
        optionModel.headerHeight = tickerModifier
        optionModel.collapsed = optionModel.collapsed.coerceIn(0, tickerModifier)
    }
    Box(modifier = modifier.nestedScroll(optionModel.connection)) {
        Box(modifier = Modifier.fillMaxSize().offset { IntOffset(0, optionModel.offset.currentY()) }) {
            content()
        }
    }
}
