package com.moloco.sdk.internal.publisher.nativead

import app.ads3.InterstitialController
import app.ads3.RewardedAdController

/**
 * The app's holder of the current ad controllers (the shrinker moved it into this package).
 * AdLifecycleObserver sets both when MainActivity is created and clears them on destroy.
 */
object l {
    /** Interstitial controller of the current activity. */
    @JvmField
    var b: InterstitialController? = null

    /** Rewarded-ad controller of the current activity. */
    @JvmField
    var c: RewardedAdController? = null
}
