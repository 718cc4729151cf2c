/*
 * Supplies one shared do-nothing callback, EMPTY, wherever a () -> Unit is required.
 */
package app.replay.anim

private class NoOpAction : () -> Unit {
    override fun invoke() { }

    companion object {
        val EMPTY = NoOpAction()
    }
}
