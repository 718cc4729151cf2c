/*
 * Adapts Google Mobile Ads full-screen callbacks for an AdMob full-screen ad to the mediation
 * listener. Each override first runs the superclass version, then fetches the ad's current
 * listener. If one is set, it forwards the event with the ad itself as the argument; if none is
 * set, the event is dropped.
 */
package com.tappx.internal;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Forwards Google Mobile Ads full-screen callbacks to the ad's listener.
 */
public final class InterstitialCallback extends FullScreenContentCallback {
    public final AdMobFullScreenAd ad;

    public InterstitialCallback(AdMobFullScreenAd ad) {
        this.ad = ad;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
        super.onAdClicked();
        // The listener is looked up for each event rather than cached, so it can be attached or
        // replaced after this callback is created.
        MediationAd.Listener listener = AdMobFullScreenAd.getListener(this.ad);
        if (listener != null) {
            listener.onClicked(this.ad);
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        MediationAd.Listener listener = AdMobFullScreenAd.getListener(this.ad);
        if (listener != null) {
            listener.onDismissed(this.ad);
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        MediationAd.Listener listener = AdMobFullScreenAd.getListener(this.ad);
        // The AdError is not passed on, so the listener only learns that showing failed, not why.
        if (listener != null) {
            listener.onShowFailed(this.ad);
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdImpression() {
        super.onAdImpression();
        MediationAd.Listener listener = AdMobFullScreenAd.getListener(this.ad);
        if (listener != null) {
            listener.onImpression(this.ad);
        }
    }
}
