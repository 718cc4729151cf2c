package callbacks

import ad.listeners.AdWrapper
import ad.listeners.BannerHolder
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.ads.MaxRewardedAd

/**
 * Amazon APS bid callback for a MaxAdController ad: [kind] 1 is the banner ([BannerHolder]), 2 the
 * rewarded ad ([AdWrapper]). As for the interstitial, the bid or its error goes to MAX and the ad is
 * loaded either way.
 */
class AdWrapperCallback(private val wrapper: Any, private val kind: Int) : DTBAdCallback {
    override fun onSuccess(response: DTBAdResponse) = load("amazon_ad_response", response)

    override fun onFailure(adError: AdError) = load("amazon_ad_error", adError)

    private fun load(key: String, value: Any) {
        when (kind) {
            // The banner's auto refresh is stopped while the bid is attached and the ad loaded.
            1 -> if (!(wrapper as BannerHolder).destroyed) wrapper.adView?.apply {
                stopAutoRefresh()
                setLocalExtraParameter(key, value)
                loadAd()
                startAutoRefresh()
            }
            2 -> if (!(wrapper as AdWrapper).destroyed) (wrapper.ad as MaxRewardedAd?)?.apply {
                setLocalExtraParameter(key, value)
                loadAd()
            }
        }
    }
}
