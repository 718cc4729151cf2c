/*
 * Loads and shows an interstitial through the current Google Mobile Ads API, where the static
 * InterstitialAd.load reports its result to a GoogleInterstitialLoadCallback built around this
 * loader. Nothing here assigns mInterstitialAd; it is package-visible so other classes in this
 * package can set it, and show stays a no-op until then. The activity passed to load is kept
 * weakly and reused by show, so show does nothing once that activity is gone. destroy drops both
 * the ad and the listener.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class GoogleInsterstitialLoaderImpl implements GoogleInterstitialLoader {

    private static final boolean VERBOSE_MODE = false;

    InterstitialAd mInterstitialAd;
    GoogleInterstitialLoader.Listener mListener;
    /**
     * Starts as an empty reference, so show before any load finds a null activity instead of
     * throwing.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    @Override
    public void destroy() {
        mInterstitialAd = null;
        mListener = null;
    }

    @Override
    public void load(Activity activity, String adUnit, GoogleInterstitialLoader.Listener listener) {
        // Held weakly so this loader does not keep the activity alive between load and show.
        activityRef = new WeakReference<>(activity);
        mListener = listener;
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, adUnit, adRequest, new GoogleInterstitialLoadCallback(this));
        } catch (Throwable ignore) {
            // Only errors thrown by the load call itself land here, and they are reported as a
            // failed load.
            mListener.onInterstitialFailed(this);
        }
    }

    @Override
    public void show() {
        try {
            Activity activity = activityRef.get();
            if (activity != null && mInterstitialAd != null) {
                // The content callback is attached right before each show, so full-screen events
                // for this display reach the loader.
                mInterstitialAd.setFullScreenContentCallback(
                        new GoogleWeakFullScreenCallback(this));
                mInterstitialAd.show(activity);
            }
        } catch (Throwable ignore) {
        }
    }

    // Checks via reflection that the current Google Mobile Ads interstitial API is available.
    public static boolean hasValidDependencies() {
        boolean ret = false;
        try {
            // getMethod throws when the four-argument load is missing, and the catch turns that
            // into false; reaching the null check always yields true.
            Method load =
                    InterstitialAd.class.getMethod(
                            "load",
                            new Class[] {
                                Context.class,
                                String.class,
                                AdRequest.class,
                                InterstitialAdLoadCallback.class
                            });
            if (load != null) {
                ret = true;
            }
        } catch (Throwable ignored) {
        }
        return ret;
    }
}
