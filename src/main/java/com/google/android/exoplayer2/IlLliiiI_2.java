/*
 * Forwards source refresh notifications: when a media source reports a new timeline, both
 * arguments are ignored and the owner's iilLiILi member is asked for a playlist update.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public final class IlLliiiI_2 implements MediaSource.MediaSourceCaller {

    public final Ii1L1li1IILi1_2 I11iLlLIiIi1l;

    public IlLliiiI_2(Ii1L1li1IILi1_2 owner) {
        this.I11iLlLIiIi1l = owner;
    }

    @Override
    public final void onSourceInfoRefreshed(MediaSource mediaSource, Timeline timeline) {
        I11iLlLIiIi1l.iilLiILi.onPlaylistUpdateRequested();
    }
}
