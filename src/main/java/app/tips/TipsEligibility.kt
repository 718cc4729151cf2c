package app.tips

import adsession.AdSessionManager

/** Whether the reward-hint tips may slide in over the colouring page. */
object TipsEligibility {
    /** The tips offer hints for a rewarded video, so they show only while one is loaded. */
    fun canShow(): Boolean = AdSessionManager.instance.isRewardedReady()
}
