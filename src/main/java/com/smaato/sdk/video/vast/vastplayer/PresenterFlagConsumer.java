/*
 * Captures a boolean so that a VideoPlayerPresenter static method can apply it later to whatever
 * the Consumer receives. That is a VideoPlayerView when the selector is 0, and a
 * VideoPlayerPresenter.Listener otherwise.
 */
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.util.fi.Consumer;

// Applies the captured flag to a view or a listener, chosen by selector.
public final class PresenterFlagConsumer implements Consumer
{
    /**
     * Set once in the constructor, so every accept call passes this same value.
     */
    public final boolean         enabled;
    public final int             selector;

    public PresenterFlagConsumer(final boolean enabled, final int n) {
        this.selector = n;
        this.enabled = enabled;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.selector) {
            case 0: {
                VideoPlayerPresenter.applyFlagToView(this.enabled, (VideoPlayerView)o);
                return;
            }
            default: {
                VideoPlayerPresenter.applyFlagToListener(this.enabled, (VideoPlayerPresenter.Listener)o);
                return;
            }
        }
    }
}
