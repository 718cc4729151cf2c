/*
 * Turns full-screen content callbacks into mediation interstitial listener calls: a dismissal
 * reports onAdClosed and a show reports onAdOpened, each passing the stored adapter. Other
 * callbacks keep the base class behaviour.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class IlLL11iiiIlLL_2 extends FullScreenContentCallback {
    public final AbstractAdViewAdapter I11iLlLIiIi1l;

    public final MediationInterstitialListener IliiL1LliI1i;

    public IlLL11iiiIlLL_2(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        this.I11iLlLIiIi1l = abstractAdViewAdapter;
        this.IliiL1LliI1i = mediationInterstitialListener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        IliiL1LliI1i.onAdClosed(I11iLlLIiIi1l);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        IliiL1LliI1i.onAdOpened(I11iLlLIiIi1l);
    }
}
