/*
 * Relays the player's start, complete and fail events to the player's current listener. The
 * listener is fetched on each event, and the relay is skipped when none is set.
 */
package com.tappx.internal;

/**
 * Forwards player events to the player's registered listener.
 */
public final class ListenerForwarder implements VastPlayer.Listener {
    public final VastPlayer delegate;

    public ListenerForwarder(VastPlayer delegate) {
        this.delegate = delegate;
    }

    @Override // com.tappx.internal.VastPlayer.Listener
    public final void onStart() {
        VastPlayer.Listener listener = VastPlayer.getListener(this.delegate);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override // com.tappx.internal.VastPlayer.Listener
    public final void onComplete() {
        VastPlayer.Listener listener = VastPlayer.getListener(this.delegate);
        if (listener != null) {
            listener.onComplete();
        }
        // Completion goes back to the player after the listener runs, and also when no listener is
        // registered.
        this.delegate.handleComplete();
    }

    @Override // com.tappx.internal.VastPlayer.Listener
    public final void onFail() {
        VastPlayer.Listener listener = VastPlayer.getListener(this.delegate);
        if (listener != null) {
            listener.onFail();
        }
    }
}
