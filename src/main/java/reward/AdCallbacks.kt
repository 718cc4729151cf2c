package reward

/**
 * Listener of one rewarded-ad show, set on RewardedAdController.rewardedAd by the screen that asks
 * for the ad. Each step does nothing unless overridden.
 */
open class AdCallbacks {
    /** The ad is on screen. */
    open fun onAdDisplayed() {}

    /** The ad closed after the user earned the reward. */
    open fun reportCloseResult() {}

    /** The ad closed, rewarded or not. */
    open fun dismissAd() {}
}
