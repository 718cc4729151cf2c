/*
 * Serves as a lazy initializer that returns a fresh MutableSharedFlow of UiEvent, with no replay
 * and no extra buffer.
 */
package state.flow

import kotlinx.coroutines.flow.MutableSharedFlow

object ChannelFactory : () -> MutableSharedFlow<UiEvent> {
    override fun invoke() = MutableSharedFlow<UiEvent>()
}
