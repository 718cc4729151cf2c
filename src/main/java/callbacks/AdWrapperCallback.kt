package callbacks

import ad.listeners.AdWrapper
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.ads.MaxRewardedAd

/**
 * Amazon APS bid callback for a MaxAdController ad; [kind] 2 is the rewarded ad (the only kind
 * used). As for the interstitial, the bid or its error goes to MAX and the ad is loaded either way.
 */
class AdWrapperCallback(private val wrapper: AdWrapper, private val kind: Int) : DTBAdCallback {
    override fun onSuccess(response: DTBAdResponse) = load("amazon_ad_response", response)

    override fun onFailure(adError: AdError) = load("amazon_ad_error", adError)

    private fun load(key: String, value: Any) {
        if (wrapper.destroyed) return
        when (kind) {
            2 -> (wrapper.ad as MaxRewardedAd?)?.apply {
                setLocalExtraParameter(key, value)
                loadAd()
            }
        }
    }
}
