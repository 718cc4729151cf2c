/*
 * A zero-argument callback that sends one intent to the view model: kind 0 sends PlayOrStop, and
 * any other kind sends ConfirmDelete.
 */
package app.colordetail

import app.editor.ConfirmDelete
import app.editor.PlayOrStop

class DispatchActionLambda(
    private val owner: ColorDetailViewModel,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> owner.onIntent(PlayOrStop.instance)
            else -> owner.onIntent(ConfirmDelete.instance)
        }
    }
}
