/*
 * Handles media playback errors by showing the controller's fallback view, when there is one, and
 * marking the controller inactive.
 */
package com.tappx.internal;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Shows the fallback view and deactivates the controller when playback fails.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoController owner;

    public VideoErrorListener(VideoController owner) {
        this.owner = owner;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer player, int what, int extra) {
        View view = VideoController.getFallbackView(this.owner);
        if (view != null) {
            // 0 is View.VISIBLE.
            view.setVisibility(0);
        }
        this.owner.setActive(false);
        // Returning false reports the error as unhandled, so MediaPlayer then calls its completion
        // listener if one is set.
        return false;
    }
}
