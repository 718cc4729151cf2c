package adsession

import android.widget.FrameLayout
import ad.listeners.MaxAdController
import app.ads3.InterstitialController
import app.ads3.RewardedAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import mediation.AdProvider

/**
 * Links the ad controllers of the current activity to the mediation provider. An ad is loaded for
 * a controller when it releases its slot (dismiss), and shown for it by its id, which the provider's
 * listeners use to route callbacks back to it.
 */
class AdSessionManager(private val provider: AdProvider) {

    fun onCreate() {
        provider.init(f_2.a)
        provider.onCreate()
    }

    fun onResume() = provider.onResume()

    fun onPause() = provider.onPause()

    fun onDestroy() = provider.onDestroy()

    fun showBanner(bannerContainer: FrameLayout) = provider.showBanner(bannerContainer)

    fun destroyBanner() = provider.destroyBanner()

    fun registerInterstitial(controller: InterstitialController) = provider.addInterstitialListener(controller)

    fun unregisterInterstitial(controller: InterstitialController) = provider.removeInterstitialListener(controller)

    /** The controller is done with its ad: the next one is loaded for it. */
    fun releaseInterstitial(id: Int) = provider.loadInterstitial(id)

    fun isInterstitialReady() = provider.isInterstitialReady()

    fun showInterstitial(id: Int) = provider.showInterstitial(id)

    fun registerRewarded(controller: RewardedAdController) = provider.addRewardedListener(controller)

    fun unregisterRewarded(controller: RewardedAdController) = provider.removeRewardedListener(controller)

    fun releaseRewarded(id: Int) = provider.loadRewarded(id)

    fun isRewardedReady() = provider.isRewardedReady()

    fun showRewarded(id: Int) = provider.showRewarded(id)

    companion object {
        @JvmField
        val instance = AdSessionManager(MaxAdController())
    }
}
