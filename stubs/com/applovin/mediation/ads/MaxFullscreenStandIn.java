// Stand-in for the shared behaviour of AppLovin MAX's full-screen ads (not available here): nothing
// is fetched; a load answers "failed" (no fill) unless a test sets `fill`, a show of a ready ad runs
// display, revenue, (reward) and hide callbacks. Callbacks arrive on the main looper, as in MAX.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import java.util.HashMap;
import java.util.Map;

public abstract class MaxFullscreenStandIn {
    /** Whether loads succeed; false by default, since no ad network is reachable. */
    public static boolean fill = false;
    /** Revenue (USD) that each shown ad reports. */
    public static double revenue = 0.001;

    private static final Handler main = new Handler(Looper.getMainLooper());
    protected final String adUnitId;
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;
    private final Map<String, Object> localExtras = new HashMap<>();

    protected MaxFullscreenStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void setLocalExtraParameter(String key, Object value) { localExtras.put(key, value); }

    public boolean isReady() { return ready; }

    public void loadAd() {
        main.post(() -> {
            if (listener == null) return;
            if (fill) {
                ready = true;
                listener.onAdLoaded(ad());
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
            }
        });
    }

    public void showAd() {
        boolean wasReady = ready;
        ready = false;
        main.post(() -> {
            if (listener == null) return;
            MaxAd ad = ad();
            if (!wasReady) {
                listener.onAdDisplayFailed(ad, new MaxError(-24, "Ad not ready"));
                return;
            }
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            onShown(ad);
            listener.onAdHidden(ad);
        });
    }

    /** Between display and hide; the rewarded ad grants its reward here. */
    protected void onShown(MaxAd ad) {}

    public void destroy() {
        listener = null;
        revenueListener = null;
        ready = false;
    }

    private MaxAd ad() {
        return new MaxAd(adUnitId, "StandIn", "", revenue);
    }
}
