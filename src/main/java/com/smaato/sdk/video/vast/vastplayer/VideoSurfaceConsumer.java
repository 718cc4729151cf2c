/*
 * Holds a target and two ints so that a VideoPlayerView static method can apply them to the
 * VideoPlayerPresenter passed to accept. Selector 0 treats the target as a VideoPlayerView and
 * calls applyViewSize. Any other selector treats the target as a Surface and calls
 * applySurfaceSize.
 */
package com.smaato.sdk.video.vast.vastplayer;

import android.view.Surface;

import com.smaato.sdk.core.util.fi.Consumer;

// Passes the captured target and two ints to the presenter; selector picks view or surface handling.
public final class VideoSurfaceConsumer implements Consumer
{
    public final Object target;
    public final int    intParamA;
    public final int    intParamB;
    public final int    selector;

    /**
     * Both ints come before the selector and the target in the parameter list, which differs from
     * the order the fields are declared in, so call sites must follow the parameter order.
     */
    public VideoSurfaceConsumer(final int intParamA, final int intParamB, final int selector, final Object target) {
        this.selector = selector;
        this.target = target;
        this.intParamA = intParamA;
        this.intParamB = intParamB;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.selector) {
            case 0: {
                VideoPlayerView.applyViewSize((VideoPlayerView) this.target, this.intParamA, this.intParamB, (VideoPlayerPresenter)o);
                return;
            }
            default: {
                VideoPlayerView.applySurfaceSize((Surface) this.target, this.intParamA, this.intParamB, (VideoPlayerPresenter)o);
                return;
            }
        }
    }
}
