/*
 * Rewarded-ad load callback that adds no behaviour of its own beyond the base class.
 */
package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class EmptyRewardedLoadCallback extends RewardedAdLoadCallback {

    public EmptyRewardedLoadCallback() {}
}
