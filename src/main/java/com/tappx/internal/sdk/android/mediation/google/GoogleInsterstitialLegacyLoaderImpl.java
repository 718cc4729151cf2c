/*
 * Loads and shows an interstitial through the older Google Mobile Ads API, where a new
 * InterstitialAd object is built for each load, given the ad unit and a
 * LegacyInterstitialAdListener wrapping this loader, then asked to load. load must run before
 * show, and show does nothing unless the ad reports itself loaded. destroy clears the listener and
 * detaches the ad's listener, so later SDK events no longer reach this loader.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;

public class GoogleInsterstitialLegacyLoaderImpl implements GoogleInterstitialLoader {

    private static final boolean VERBOSE_MODE = false;
    private InterstitialAd googleInterstitialAd;

    /**
     * Package-visible so other classes in this package can reach it; destroy sets it to null, so
     * readers must check for null.
     */
    GoogleInterstitialLoader.Listener mListener;

    @Override
    public void destroy() {
        mListener = null;
        try {
            if (googleInterstitialAd != null) {
                // Detaching the ad listener before dropping the reference stops the SDK from
                // calling back into this loader after destroy.
                googleInterstitialAd.setAdListener(null);
            }
            googleInterstitialAd = null;
        } catch (Throwable ignore) {}
    }

    @Override
    public void load(Activity activity, String adUnit, GoogleInterstitialLoader.Listener listener) {
        mListener = listener;
        try {
            googleInterstitialAd = new InterstitialAd(activity);
            googleInterstitialAd.setAdUnitId(adUnit);
            googleInterstitialAd.setAdListener(new LegacyInterstitialAdListener(this));
            AdRequest adRequest = new AdRequest.Builder().build();
            googleInterstitialAd.loadAd(adRequest);
        } catch (Throwable ignore) {
            // Any throw while building or loading is reported as a load failure to the listener
            // just stored, for example when the ad class cannot be loaded at runtime.
            mListener.onInterstitialFailed(this);
        }
    }

    @Override
    public void show() {
        try {
            // isLoaded guards against showing before loading finished; a call that comes too early
            // is silently dropped.
            if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
                googleInterstitialAd.show();
            }
        } catch (Throwable ignore) {
        }
    }

    // Checks via reflection that the legacy Google Mobile Ads interstitial API is available.
    public static boolean hasValidDependencies() {
        boolean ret = false;
        try {
            // getMethod throws if loadAd(AdRequest) is absent, and the catch turns that into
            // false; it never returns null, so reaching the check means true.
            Method loadAd = InterstitialAd.class.getMethod("loadAd", new Class[]{
                    AdRequest.class
            });
            if (loadAd != null) {
                ret = true;
            }
        } catch (Throwable ignored) {
        }
        return ret;
    }
}
