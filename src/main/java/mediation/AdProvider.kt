/*
 * Declares the contract a mediation SDK wrapper fills in: lifecycle hooks forwarded from the host,
 * matching load, show, readiness and listener methods for interstitial and rewarded ads, and a
 * banner placed into a given container.
 */
package mediation

import android.content.Context
import android.widget.FrameLayout
import app.ads3.InterstitialController
import app.ads3.RewardedAdController

/** A mediation SDK behind AdSessionManager: lifecycle, full-screen ads by controller id, banner. */
abstract class AdProvider {
    abstract fun init(context: Context)
    abstract fun onCreate()
    abstract fun onPause()
    abstract fun onResume()
    abstract fun onDestroy()
    abstract fun setUserIdentifier2(userIdentifier: String)

    abstract fun loadInterstitial(adType: Int)
    abstract fun showInterstitial(mediaatype: Int): Boolean
    abstract fun isInterstitialReady(): Boolean
    abstract fun addInterstitialListener(listener: InterstitialController)
    abstract fun removeInterstitialListener(listener: InterstitialController)

    abstract fun loadRewarded(adType: Int)
    abstract fun showRewarded(mediaatype: Int): Boolean
    abstract fun isRewardedReady(): Boolean
    abstract fun addRewardedListener(listener: RewardedAdController)
    abstract fun removeRewardedListener(listener: RewardedAdController)

    /**
     * destroyBanner takes no container, so an implementation keeps its own reference to what
     * showBanner created.
     */
    abstract fun showBanner(bannerContainer: FrameLayout)
    abstract fun destroyBanner()
}
