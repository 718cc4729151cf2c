/*
 * Loads and shows a rewarded ad through the Google Mobile Ads API. The static RewardedAd.load
 * hands its result to a RewardedLoadListener built around this loader, and show attaches a
 * RewardedFullScreenCallback and a RewardedShowListener before displaying. Nothing here assigns
 * rewardedAd; it is package-visible so other classes in this package can set it, and show is a
 * no-op until they do or once the weakly held activity is gone. destroy nulls the ad and the
 * listener, and the full-screen callback checks for a null listener.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class GoogleRewardedLoaderImpl implements GoogleRewardedLoader {

    private static final boolean VERBOSE_MODE = false;

    Listener mListener;
    RewardedAd rewardedAd;
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    @Override
    public void destroy() {
        rewardedAd = null;
        mListener = null;
    }

    @Override
    public void load(Activity activity, String adUnit, Listener listener) {
        activityRef = new WeakReference<>(activity);
        // Stored before the try so the catch below can report a failure to it.
        mListener = listener;
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, adUnit, adRequest, new RewardedLoadListener(this));
        } catch (Throwable ignore) {
            // A throw from the load call itself is reported as a failed load.
            mListener.onRewardedLoadFailed(this);
        }
    }

    @Override
    public void show() {
        Activity activity = activityRef.get();
        // Both checks run outside the try, so a missing activity or ad is skipped before any SDK
        // call.
        if (activity != null && rewardedAd != null) {
            try {
                rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(this));
                // Exceptions from the SDK during show are swallowed, so this method itself never
                // notifies the listener of a failed show.
                rewardedAd.show(activity, new RewardedShowListener(this));
            } catch (Throwable ignore) {
            }
        }
    }

    // Checks via reflection that the Google Mobile Ads rewarded API is available.
    public static boolean hasValidDependencies() {
        boolean ret = false;
        try {
            // Same reflection probe as the interstitial loaders: a missing method throws and
            // yields false.
            Method load =
                    RewardedAd.class.getMethod(
                            "load",
                            new Class[] {
                                Context.class,
                                String.class,
                                AdRequest.class,
                                RewardedAdLoadCallback.class
                            });
            if (load != null) {
                ret = true;
            }
        } catch (Throwable ignored) {
        }
        return ret;
    }
}
