/*
 * Keeps every argument of one TopBar call and, when invoked with a Composer, calls TopBar again
 * with those same stored values. This lets the caller re-run the same top bar later without
 * rebuilding its arguments.
 */
package app.colordialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import app.color.ui.ActionHandler
import app.color.ui.ColorViewUpdater
import app.colordetail2.AnimatedTipsState

class ColorDetailScreenLambda(
    progress: Float,
    isEnabled: Boolean,
    mode: Int,
    scale: Float,
    renderState: AnimatedTipsState,
    onSelect: Function1<*, *>,
    onRetry: ColorViewUpdater,
    onConfirm: ActionHandler,
    onClose: ActionHandler,
    onCancel: Function0<*>,
    modifier: Modifier,
    changedFlags: Int,
    defaultFlags: Int
) : (Composer, Int) -> Unit {

    private val progress: Float = progress
    private val isEnabled: Boolean = isEnabled
    private val mode: Int = mode
    private val scale: Float = scale
    private val renderState: AnimatedTipsState = renderState
    private val onSelect: Function1<*, *> = onSelect
    private val onRetry: ColorViewUpdater = onRetry
    private val onConfirm: ActionHandler = onConfirm
    private val onClose: ActionHandler = onClose
    private val onCancel: Function0<*> = onCancel
    private val modifier: Modifier = modifier
    private val changedFlags: Int = changedFlags
    private val defaultFlags: Int = defaultFlags


    /**
     * onSelect and onCancel are stored as star-projected function types, but TopBar takes (Int) ->
     * Unit and () -> Unit, so both are cast without a type check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        // changedFlags, with its lowest bit set, and defaultFlags each go through
        // RecomposeScopeImplKt.a. The results become TopBar's last two arguments.
        val changed = RecomposeScopeImplKt.a(changedFlags or 1)
        val defaultFlags = RecomposeScopeImplKt.a(defaultFlags)
        val onSelect = onSelect
        TopBar(
            progress,
            isEnabled,
            mode,
            scale,
            renderState,
            onSelect as (Int) -> Unit,
            onRetry,
            onConfirm,
            onClose,
            onCancel as Function0<Unit>,
            modifier,
            p1,
            changed,
            defaultFlags,
        )
        return

    }
}
