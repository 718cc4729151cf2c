/*
 * Forwards the full-screen events of a shown rewarded ad to the listener of the
 * GoogleRewardedLoaderImpl it wraps. A click becomes clicked, a dismissal becomes closed, a
 * failure to show becomes playback failed, and an impression becomes video start. Each handler
 * reads mListener at call time and skips the call when it is null, which is the state after the
 * loader's destroy.
 */
package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {

    /**
     * Held strongly, so the loader stays reachable for as long as the SDK keeps this callback.
     */
    public final GoogleRewardedLoaderImpl loader;

    public RewardedFullScreenCallback(GoogleRewardedLoaderImpl loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        if (loader.mListener != null) {
            this.loader.mListener.onRewardedVideoClicked(loader);
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        if (this.loader.mListener != null) {
            this.loader.mListener.onRewardedVideoClosed(loader);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        if (this.loader.mListener != null) {
            this.loader.mListener.onRewardedVideoPlaybackFailed(loader);
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        if (this.loader.mListener != null) {
            this.loader.mListener.onRewardedVideoStart(loader);
        }
    }
}
