package bidding

import ad.listeners.AdWrapper
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.ads.MaxInterstitialAd

/**
 * Amazon APS bid for the MAX interstitial: the bid (or the bid error) goes to MAX as a local extra
 * and the ad is loaded either way, unless it was torn down meanwhile.
 */
class InterstitialBidCallback(private val wrapper: AdWrapper) : DTBAdCallback {
    override fun onSuccess(response: DTBAdResponse) = load("amazon_ad_response", response)

    override fun onFailure(adError: AdError) = load("amazon_ad_error", adError)

    private fun load(key: String, value: Any) {
        if (wrapper.destroyed) return
        (wrapper.ad as MaxInterstitialAd?)?.apply {
            setLocalExtraParameter(key, value)
            loadAd()
        }
    }
}
