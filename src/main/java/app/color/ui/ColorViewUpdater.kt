/*
 * Holds a view model, scope, view and four states, and on each call passes them to handleBack. The
 * last argument is false when kind is 0 or 1 and true for any other kind.
 */
package app.color.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.melnelia.color.view.ColorView
import kotlinx.coroutines.CoroutineScope

class ColorViewUpdater(
    private val model: PaintViewModel,
    private val scope: CoroutineScope,
    private val colorView: ColorView,
    private val state1: State<Boolean>,
    private val state2: State<Boolean>,
    private val paintState1: MutableState<Boolean>,
    private val paintState2: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0, 1 -> handleBack(model, scope, colorView, state1, state2, paintState1, paintState2, false)
            else -> handleBack(model, scope, colorView, state1, state2, paintState1, paintState2, true)
        }
    }
}
